/*
 * Pages through the current album's photos and lets the user toggle each photo's selection from an
 * options-menu icon. initUI reads the starting index from the activity's intent. The photo list
 * and the selected-path list both come from the shared album data in DataManager, so each toggle
 * changes state that other screens read, and each toggle is followed by noticeUpdate. The menu
 * icon shows the selected flag of the page on screen. It is refreshed when the menu is created and
 * whenever a page is selected.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.ui.fragment.circle.ImageScanFragment;
import cn.sylalia.wifizone.utils.PhotoInfo;

import java.util.List;

/**
 * 相册内容：图片查看fragment
 */
public class ImageAlbumScanFragment extends BaseFragment {

    /**
     * Start page, taken from the POSITION extra. It is also used to pick the icon when the options
     * menu is first built.
     */
    private int position;
    private List<PhotoInfo> mCurPhotoList;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why the page listener checks it before
     * updating the icon.
     */
    MenuItem menuItem;

    private List<String> mSelectedPaths;

    @Bind(R.id.frg_image_album_scan_pager) ViewPager mPager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the selection toggle never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_album_image, menu);
        menuItem = menu.findItem(R.id.ic_menu_album_image);
        // Relies on mCurPhotoList having been loaded by initUI. It uses the start index, not the
        // pager's current item.
        setMenuItem(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_menu_album_image:
                clickMenu();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_image_album_scan;
    }

    @Override
    protected void initUI() {
        Intent intent = getActivity().getIntent();
        if(intent!=null){
            position = intent.getIntExtra("POSITION",0);
            mCurPhotoList = DataManager.get().getImageAlbumData().getCurPhotoList();
            mSelectedPaths = DataManager.get().getImageAlbumData().getSelectedPhotoList();
            initWidget();
        }
    }

    private void initWidget(){
        // Pages are ImageScanFragment instances created on demand under the child fragment
        // manager. Each one receives only its photo path, under IMAGE_URL.
        mPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mCurPhotoList.size();
            }

            @Override
            public Fragment getItem(int position) {
                ImageScanFragment imageFragment = new ImageScanFragment();
                Bundle bundle = new Bundle();
                bundle.putString("IMAGE_URL",
                        mCurPhotoList.get(position).getPhotoPath());
                imageFragment.setArguments(bundle);
                return imageFragment;
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (menuItem != null) {
                    setMenuItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The start page is set after the adapter and listener are in place.
        mPager.setCurrentItem(position);
    }

    private void setMenuItem(int position) {
        // The selected flag is an int. A value of 1 shows the checked icon and 0 shows the other
        // one; any other value leaves the icon as it was.
        int isSelected = mCurPhotoList.get(position).getSelected();
        if (isSelected == 1) {
            menuItem.setIcon(R.mipmap.frg_album_photo_check);
        } else if (isSelected == 0) {
            menuItem.setIcon(R.mipmap.frg_album_photo_check_b);
        }
    }

    private void clickMenu() {
        // Acts on the page now on screen. This local hides the start-index field.
        int position = mPager.getCurrentItem();
        int isSelected = mCurPhotoList.get(position).getSelected();
        // The toggle keeps three things in step: the photo's flag, whether its path is in
        // mSelectedPaths, and the icon. On deselect, List.remove(Object) drops the first equal
        // path string.
        if (isSelected == 1) {
            menuItem.setIcon(R.mipmap.frg_album_photo_check_b);
            //1.该图片设为未选中
            mCurPhotoList.get(position).setSelected(0);
            //2.该图片的路径从已选中列表中移除
            mSelectedPaths.remove(mCurPhotoList.get(position).getPhotoPath());
            //3.更新相册展示数据及选中图片数量
            DataManager.get().getImageAlbumData().noticeUpdate();

        } else if (isSelected == 0) {
            menuItem.setIcon(R.mipmap.frg_album_photo_check);
            //1.该图片设为选中
            mCurPhotoList.get(position).setSelected(1);
            //2.该图片的路径添加到已选中列表中
            mSelectedPaths.add(mCurPhotoList.get(position).getPhotoPath());
            //3.更新相册展示数据及选中图片数量
            DataManager.get().getImageAlbumData().noticeUpdate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the destroyed fragment no longer holds the pager.
        mPager = null;
    }
}
