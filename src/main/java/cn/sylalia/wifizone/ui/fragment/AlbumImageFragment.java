/*
 * Lets the user pick one or several local photos, grouped by folder, and returns the choice to the
 * hosting activity. onCreate reads the mode flags and preselected paths from the launch intent and
 * registers with the album data held by DataManager. initUI sets up the adapters, and getPhotos
 * loads folders on a background thread, then hands the results back through mHanlder. Photo taps
 * go through onClick to the UIHelper album scan screen, to resultSingle (which may open the clip
 * screen) or to clickCheckPhoto, which keeps mSelectedPaths and each PhotoInfo's selected flag in
 * step, capped at nine. The result leaves through resultSingle, resultMuti or onActivityResult,
 * each writing into the activity's intent and finishing it.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.interf.IImageAlbum;
import cn.sylalia.wifizone.ui.adapter.AlbumFolderAdapter;
import cn.sylalia.wifizone.ui.adapter.AlbumPhotoAdapter;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.Constants;
import cn.sylalia.wifizone.utils.PhotoFolderInfo;
import cn.sylalia.wifizone.utils.PhotoInfo;
import cn.sylalia.wifizone.utils.PhotoTools;
import cn.sylalia.wifizone.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumImageFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, IImageAlbum
{
    @Bind (R.id.frg_album_gv_photo)
    GridView mGvPhotoList;

    @Bind (R.id.frg_album_folder_list)
    ListView mLvFolderList;

    @Bind (R.id.frg_album_folder_layout)
    LinearLayout mLayoutFolder;

    @Bind (R.id.frg_album_folder_name)
    TextView mTvFolderName;

    /**
     * The done menu item; it stays null until onCreateOptionsMenu runs, which is why
     * refreshSelectCount checks it.
     */
    private MenuItem menuItem;

    private AlbumFolderAdapter mAlbumFolderAdapter;
    private AlbumPhotoAdapter mAlbumPhotoAdapter;

    /**
     * mAllPhotoFolderList backs the folder adapter; mCurPhotoList, taken from the album data,
     * backs the photo grid and holds the open folder's photos; mSelectedPaths holds the chosen
     * file paths.
     */
    private List<PhotoFolderInfo> mAllPhotoFolderList;
    private List<String> mSelectedPaths;
    private List<PhotoInfo> mCurPhotoList;


    private String TAG = "AlbumImageFragment";
    /**
     * Single or multiple selection, and whether a single pick goes to the clip screen; both come
     * from the launch intent in onCreate.
     */
    private boolean isMultiple = false;
    private boolean isClip = false;

    /**
     * Bound to the looper of the thread that creates the fragment, so posted work and message 1
     * run there. Message 1 marks the end of getPhotos: it refreshes both adapters, re-enables the
     * grid and folder label, and updates the count.
     */
    private Handler mHanlder = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 1)
            {
                mAlbumFolderAdapter.notifyDataSetChanged();
                mAlbumPhotoAdapter.notifyDataSetChanged();

                if(mAllPhotoFolderList.get(0).getPhotoList() != null && mAllPhotoFolderList.get(0).getPhotoList().size() == 0)
                {
                    /**
                     * 自定义 信息
                     */
                }

                mGvPhotoList.setEnabled(true);
                mTvFolderName.setEnabled(true);

                refreshSelectCount();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        isMultiple = getActivity().getIntent().getBooleanExtra("bundle_key_album_is_multi", false);
        isClip =  getActivity().getIntent().getBooleanExtra("bundle_key_album_is_clip", false);

        // 已选路径
        List<String> selects = getActivity().getIntent().getStringArrayListExtra("bundle_key_album_selected_paths");
        mCurPhotoList = DataManager.get().getImageAlbumData().getCurPhotoList();
        mSelectedPaths = DataManager.get().getImageAlbumData().getSelectedPhotoList();
        // The selection list is emptied first so only the paths passed in the intent start out
        // selected; a missing extra leaves it empty.
        mSelectedPaths.clear();if (selects != null) mSelectedPaths.addAll(selects);

        // Matched by removeObserver in onDestroy.
        DataManager.get().getImageAlbumData().registerObserver(this);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_album, menu);
        menuItem = menu.findItem(R.id.ic_menu_choice);
        // In single-select mode the done item is hidden and disabled, since a tap on a photo
        // already returns the result.
        if(!isMultiple){
            menuItem.setVisible(false);
            menuItem.setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()){
            case R.id.ic_menu_choice:
                resultMuti();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutID()
    {
        return R.layout.frg_album_image;
    }

    @Override
    protected void initUI()
    {
        mAllPhotoFolderList = new ArrayList<>();
        mAlbumFolderAdapter = new AlbumFolderAdapter(getContext(), mAllPhotoFolderList);
        mLvFolderList.setAdapter(mAlbumFolderAdapter);
        mAlbumPhotoAdapter = new AlbumPhotoAdapter(getContext(), mCurPhotoList, isMultiple, this);
        mGvPhotoList.setAdapter(mAlbumPhotoAdapter);

        mLvFolderList.setOnItemClickListener(this);

        // Loads photos last, after both adapters exist, because the load callback notifies them.
        getPhotos();
    }

    @Override
    public boolean canInit()
    {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        int parentId = parent.getId();

        // Only the folder list is handled; clicks from any other AdapterView are ignored.
        switch (parentId){
            case R.id.frg_album_folder_list:
                folderItemClick(position);
                break;
        }
    }

    //LvFolderList item Click
    private void folderItemClick(int position){
        mLayoutFolder.setVisibility(View.GONE);
        // Cleared in place, then refilled with the chosen folder's photos, or left empty when that
        // folder has no list.
        mCurPhotoList.clear();

        PhotoFolderInfo folderInfo = mAllPhotoFolderList.get(position);
        if(folderInfo.getPhotoList() != null)
            mCurPhotoList.addAll(folderInfo.getPhotoList());

        mAlbumPhotoAdapter.notifyDataSetChanged();
        mTvFolderName.setText(folderInfo.getFolderName());
    }

    //显示所有文件夹
    @OnClick (R.id.frg_album_bottom)
    public void frg_album_bottom()
    {
        // Toggles the folder panel; picking a folder in folderItemClick also hides it.
        if(mLayoutFolder.getVisibility() == View.VISIBLE )
            mLayoutFolder.setVisibility(View.GONE);
        else
            mLayoutFolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results are ignored and the album stays open.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                // The clip result is handled, and its path is returned as the single album
                // path.
                case Constants.REQUEST_CODE_CLIP_IMAGE:
                    String imgHeadPath = data.getStringExtra("bundle_key_clip_path");
                    Intent intent = getActivity().getIntent();
                    if(intent == null)
                        intent = new Intent();

                    intent.putExtra("bundle_key_album_path", imgHeadPath);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    break;
            }
        }
    }

    @Override
    public void onDestroy()
    {
        DataManager.get().getImageAlbumData().removeObserver(this);
        super.onDestroy();
    }

    public void refreshSelectCount(){

        // The title shows the selected count over the fixed cap of nine, for example 完成(3/9) with
        // three paths chosen.
        String menu = String.format("完成(%d/%d)",
                mSelectedPaths.size(), 9);

        if (menuItem != null)
        {
            menuItem.setTitle(menu);
        }
    }

    //单选 多选 点击事件
    private void clickCheckPhoto(int position, ImageView ivCheck){

        PhotoInfo info = mCurPhotoList.get(position);

        // In single mode the tapped photo becomes the result at once.
        if (!isMultiple)
        {//单选选择
            resultSingle(info);
        } else
        {//多选选择
            boolean selectAdd = false;
            // Selected is a 0/1 flag. An unselected photo is added unless nine are already chosen,
            // so a tenth tap shows a toast and changes nothing.
            if (info.getSelected() == 0)
            {//选择
                if (isMultiple && mSelectedPaths.size() == 9)
                {
                    Toast.makeText(getContext(), "已达到最大选择数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                mSelectedPaths.add(info.getPhotoPath());
                info.setSelected(1);
                selectAdd = true;
            } else if (info.getSelected() == 1)
            {//取消选择
                // Removes by path, so the list entry and the flag clear together.
                mSelectedPaths.remove(info.getPhotoPath());
                info.setSelected(0);
                selectAdd = false;
            }
            refreshSelectCount();

            // Only the tapped check view is redrawn here, not the whole grid.
            if (selectAdd)
            {
                ivCheck.setImageResource(R.mipmap.frg_album_photo_check);
            } else
            {
                ivCheck.setImageBitmap(null);
            }
        }
    }

    //多图选择完毕
    protected void resultMuti(){
        // With nothing chosen, a toast is shown and the screen stays open.
        if (mSelectedPaths.size() == 0)
        {
            Toast.makeText(getContext(), "请先选择图片", Toast.LENGTH_SHORT).show();
        } else
        {
            Intent intent = getActivity().getIntent();
            if(intent == null)
                intent = new Intent();

            intent.putExtra("bundle_key_album_paths", (ArrayList)mSelectedPaths);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    //单选图片
    protected void resultSingle(PhotoInfo photoInfo){

        // With clipping on, the result waits for the clip screen and arrives in onActivityResult.
        if(isClip){
            UIHelper.showClipImage(this, photoInfo.getPhotoPath());
        }else {
            Intent intent = getActivity().getIntent();
            if(intent == null)
                intent = new Intent();

            intent.putExtra("bundle_key_album_path", photoInfo.getPhotoPath());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * 获取本地所有的图片
     */
    private void getPhotos()
    {
        // The grid and folder label stay disabled until message 1 re-enables them, so nothing can
        // be tapped while the lists are being filled.
        mGvPhotoList.setEnabled(false);
        mTvFolderName.setEnabled(false);


        new Thread(()->
        {
            // The scan runs off the main thread and reads none of the fragment's lists.
            List<PhotoFolderInfo> list = PhotoTools.getAllPhotoFolder(getContext());
            // The lists back the adapters, so they change on the main thread only.
            mHanlder.post(() ->
            {
                mAllPhotoFolderList.clear();
                mAllPhotoFolderList.addAll(list);

                mCurPhotoList.clear();
                // The first folder becomes the open one; an empty scan leaves the grid empty.
                if (list.size() > 0 && list.get(0).getPhotoList() != null)
                    mCurPhotoList.addAll(list.get(0).getPhotoList());

                // Adds the paths of photos in that folder whose flag is already 1, on top of those
                // from the intent.
                if (mSelectedPaths != null)
                    for (PhotoInfo info : mCurPhotoList)
                        if (info.getSelected() == 1)
                            mSelectedPaths.add(info.getPhotoPath());

                // Sent after the lists are filled, so the refresh in handleMessage sees the new
                // data.
                mHanlder.sendEmptyMessage(1);
            });
        }).start();
    }

    //图片list
    @Override
    public void onClick(View v)
    {
        // Both views carry their grid position under the R.id.position tag.
        switch (v.getId()){
            case R.id.frg_album_photo_thumb:
                // In multiple mode a thumbnail tap opens the scan screen at that position, while
                // the check view toggles selection; in single mode a thumbnail tap picks the
                // photo.
                if(isMultiple)
                    UIHelper.showImageAlbumScan(this, (int)v.getTag(R.id.position));
                else
                    clickCheckPhoto((int)v.getTag(R.id.position), (ImageView)v);
                break;

            case R.id.frg_album_photo_check:
                clickCheckPhoto((int)v.getTag(R.id.position), (ImageView)v);
                break;
        }
    }

    /**
     * IImageAlbum callback: redraws the grid and the done count from the current lists.
     */
    @Override
    public void updateSelected()
    {
        mAlbumPhotoAdapter.notifyDataSetChanged();
        refreshSelectCount();
    }
}
