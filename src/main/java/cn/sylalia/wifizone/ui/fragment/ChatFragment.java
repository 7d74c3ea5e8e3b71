/*
 * Runs one chat screen, either a circle (group) chat or a one-to-one user chat, chosen by the chat
 * type in the fragment arguments. onCreate reads the arguments, tells the long connection the chat
 * was opened and registers a content observer. initUI then queries the local message table into a
 * ChatAdapter, asks the server for records using the newest stored talk id, and builds the emoji
 * pager and the input listeners. Text, images and voice clips are all sent the same way: update
 * the conversation preview in MsgData, insert a local ChatMsg row, upload any file, then send over
 * the BackReciver connection. Each database change fires the observer, which swaps the cursor and,
 * when the list is at its bottom, marks the chat read.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.ChatImageUrlData;
import cn.sylalia.wifizone.data.ChatVoiceUrlData;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.MsgData;
import cn.sylalia.wifizone.data.db.ChatMsg;
import cn.sylalia.wifizone.data.db.ChatOperateHandler;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.MsgModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.longconn.BackReciver;
import cn.sylalia.wifizone.longconn.operate.RunChatInfo;
import cn.sylalia.wifizone.longconn.operate.RunChatRecord;
import cn.sylalia.wifizone.longconn.operate.RunEnterGroupChat;
import cn.sylalia.wifizone.longconn.operate.RunGetUserChatState;
import cn.sylalia.wifizone.longconn.operate.RunUserChatInfo;
import cn.sylalia.wifizone.longconn.operate.RunUserChatRecord;
import cn.sylalia.wifizone.type.EChat;
import cn.sylalia.wifizone.type.EChatInfo;
import cn.sylalia.wifizone.type.EMsg;
import cn.sylalia.wifizone.ui.ImageActivity;
import cn.sylalia.wifizone.ui.adapter.ChatAdapter;
import cn.sylalia.wifizone.ui.adapter.ExpressionAdapter;
import cn.sylalia.wifizone.ui.adapter.ExpressionPagerAdapter;
import cn.sylalia.wifizone.ui.base.BaseConnActivity;
import cn.sylalia.wifizone.ui.base.BasePhotoFragment;
import cn.sylalia.wifizone.utils.SmileUtils;
import cn.sylalia.wifizone.utils.StringUtils;
import cn.sylalia.wifizone.utils.UIHelper;
import cn.sylalia.wifizone.widget.MyGridView;
import cn.sylalia.wifizone.widget.audioButton.AudioRecorderButton;
import cn.sylalia.wifizone.widget.audioButton.MediaManager;
import cn.sylalia.wifizone.widget.xlistview.MsgListView;

import com.squareup.okhttp.Request;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the audio recorder's finish listener, the list's refresh listener and, because
 * ChatAdapter is given this fragment, the click target for row views. mChatType and mChatID, set
 * in initChatValue, steer every query and send.
 */
public class ChatFragment extends BasePhotoFragment implements AudioRecorderButton.AudioFinshRecoderListener, MsgListView.IXListViewListener, View.OnClickListener {

    private final int mLoadStep;

    /**
     * Stays null until the first query in initList completes. The observer callback and onClick
     * read their cursor through it.
     */
    ChatAdapter mAdapter;
    /**
     * Taken from the BackReciver in initContentResolver. It runs the queries, inserts and updates
     * on the local message table and reports query results through OnQueryComplete callbacks.
     */
    ChatOperateHandler mChatOperate;
    @Bind(R.id.frg_chat_talk_btn)
    protected AudioRecorderButton mTalkBtn;
    @Bind(R.id.frg_chat_edit_layout)
    protected View mEditLayout;
    @Bind(R.id.frg_chat_edit_icon)
    protected View mEditIcon;
    @Bind(R.id.frg_chat_talk_icon)
    protected View mTalkIcon;
    @Bind(R.id.frg_chat_more_icon)
    protected View mMoreIcon;
    @Bind(R.id.frg_chat_send)
    protected Button mBtnSend;
    @Bind(R.id.frg_chat_edit_text)
    protected EditText mEditTxt;
    @Bind(R.id.frg_chat_list)
    protected MsgListView mList;
    @Bind(R.id.frg_chat_express_layout)
    protected RelativeLayout mExpressLayout;
    @Bind(R.id.frg_chat_more_layout)
    protected LinearLayout mMoreLayout;
    @Bind(R.id.frg_chat_express_pager)
    protected ViewPager mExpressPager;

    /**
     * Compared with the EChat.Multi and EChat.Single codes. A value that matches neither skips
     * every type-specific branch: no menu, no server request and no send.
     */
    int mChatType;
    /**
     * Stored as text for both chat kinds. A circle id is converted from an int, and
     * StringUtils.toInt parses it back wherever an int is needed.
     */
    String mChatID;
    private String mChatName;
    private String mChatImg;

    private ContentResolver mContentResolver;
    private ContentObserver mContentObserver;

    public ChatFragment() {
        mLoadStep = 15;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates a different menu for circle and user chats; any other chat type leaves the menu
        // empty.
        if (mChatType == EChat.Multi.getCode()) {
            inflater.inflate(R.menu.menu_circle_chat, menu);
        } else if (mChatType == EChat.Single.getCode()) {
            inflater.inflate(R.menu.menu_user_chat, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_menu_circle_chat:
            case R.id.ic_menu_user_caht:
                // Both menu ids open the same settings screen, passing the current chat's type,
                // id, name and image.
                UIHelper.showSetChat(this, mChatType, mChatID, mChatName, mChatImg);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initChatValue runs first so mChatType and mChatID are set before any observer callback
        // or query reads them. initContentResolver also sets mChatOperate, which initList needs.
        initChatValue();
        initContentResolver();
        setHasOptionsMenu(true);
    }

    @Override
    protected void initUI() {
        initList();
        initExpression();
        initViewListener();
    }

    /**
     * Holds the emoji resource names ee_1 to ee_35. initExpression fills it before
     * getGridChildView slices it into pages.
     */
    private List<String> reslist;

    private void initExpression(){
        // The 35 names are split across two pages. Page 1 takes indices 0–19 and page 2 takes
        // 20–34, and each page also gets a delete key, giving 21 and 16 cells.
        reslist = getExpressionRes(35);
        List<View> views = new ArrayList<>();
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        views.add(gv1);
        views.add(gv2);
        mExpressPager.setAdapter(new ExpressionPagerAdapter(views));
    }

    /**
     * 获取表情资源名列表
     */
    public List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<String>();
        // Builds names from 1 to getSum inclusive, so getSum 3 gives ee_1, ee_2, ee_3, and a
        // getSum below 1 gives an empty list.
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    private View getGridChildView(int i) {
        View view = View.inflate(getActivity(), R.layout.expression_gridview, null);
        MyGridView gv = (MyGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<>();
        if (i == 1) {
            // Needs at least 20 names in reslist, otherwise subList throws.
            List<String> list1 = reslist.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {
            list.addAll(reslist.subList(20, reslist.size()));
        }
        // Every page ends with the delete key, which the click handler below treats separately
        // from emoji names.
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(getActivity(), 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Does nothing while the more panel is showing. Any exception from the reflection
                // or the edit is swallowed, so a name with no matching field inserts nothing.
                String filename = expressionAdapter.getItem(position);
                try {
                    if (mMoreLayout.getVisibility() != View.VISIBLE) {
                        if (filename != "delete_expression") { // 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            Class clz = Class.forName(getActivity().getPackageName() + ".utils.SmileUtils");
                            // Reads the static String field named after the tapped cell and
                            // appends its smiley-rendered form at the end of the text, not at the
                            // cursor.
                            Field field = clz.getField(filename);
                            mEditTxt.append(SmileUtils.getSmiledText(getActivity(), (String) field.get(null)));
                        } else { // 删除文字或者表情
                            if (!TextUtils.isEmpty(mEditTxt.getText())) {

                                int selectionStart = mEditTxt.getSelectionStart();// 获取光标的位置
                                // A cursor at 0 has nothing before it, so nothing is deleted.
                                if (selectionStart > 0) {
                                    String body = mEditTxt.getText().toString();
                                    String tempStr = body.substring(0, selectionStart);
                                    // Example: for text hi[ab] with the cursor at 6, tempStr is
                                    // hi[ab] and i is 2. If [ab] is a SmileUtils key, characters
                                    // 2–6 are removed in one step; otherwise only the character
                                    // before the cursor goes.
                                    int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                    if (i != -1) {
                                        CharSequence cs = tempStr.substring(i, selectionStart);
                                        if (SmileUtils.containsKey(cs.toString()))
                                            mEditTxt.getEditableText().delete(i, selectionStart);
                                        else
                                            mEditTxt.getEditableText().delete(selectionStart - 1, selectionStart);
                                    } else {
                                        // With no [ before the cursor, only the single preceding
                                        // character is removed.
                                        mEditTxt.getEditableText().delete(selectionStart - 1,
                                                selectionStart);
                                    }
                                }
                            }

                        }

                    }
                } catch (Exception e) {
                }
            }
        });
        return view;
    }

    @Override
    public boolean canInit() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Matches the registration in initContentResolver; without it the resolver would keep
        // calling this fragment's observer after it is destroyed.
        mContentResolver.unregisterContentObserver(mContentObserver);
        super.onDestroy();
    }

    private void initContentResolver() {
        mChatOperate = BaseConnActivity.getBackReciver().getChatOperate();
        mContentResolver = BaseConnActivity.getBackReciver().getContentResolver();
        // The Handler binds to the calling thread's looper. Because onCreate runs on the main
        // thread, onChange and the list updates it makes arrive there.
        mContentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                // Re-queries the whole chat with the current type and id and replaces the
                // adapter's cursor, rather than patching the old one.
                mChatOperate.startUpdateData(mChatType, mChatID, new ChatOperateHandler.OnQueryComplete() {
                    @Override
                    public void OnComplete(Cursor cursor) {
                        mAdapter.changeCursor(cursor);
                        // The list jumps to the bottom and reports the read only when the last
                        // visible row is the adapter's last index after the swap. A user who has
                        // scrolled up keeps their place, and the chat stays unread.
                        if (mList.getLastVisiblePosition() == mAdapter.getCount() - 1) {
                            mList.setSelection(mAdapter.getCount() - 1);
                            setChatRead(cursor);
                        }
                    }
                });
            }
        };
        // Passing true for notifyForDescendants means changes to any URI below this one also fire
        // the observer.
        mContentResolver.registerContentObserver(Uri.parse("content://cn.sylalia.wifizone.provide.Msg"),
                true, mContentObserver);
    }

    private void initChatValue() {
        Bundle bundle = getArguments();
        if (bundle != null) {

            // A missing type key gives 0. When the bundle itself is null, every chat field stays
            // unset.
            mChatType = bundle.getInt("bundle_key_chat_type", 0);

            if (mChatType == EChat.Multi.getCode()) {
                mChatName = bundle.getString("bundle_key_circle_name");
                mChatImg = bundle.getString("bundle_key_circle_img");
                // The circle id arrives as an int and is kept as text, so 42 becomes "42" and a
                // missing key yields "0".
                mChatID = bundle.getInt("bundle_key_circle_id", 0) + "";
                // Registers the circle's name and image in MsgData and tells the server the user
                // entered this group, before initList requests records.
                DataManager.get().getMsgData().setCircle(StringUtils.toInt(mChatID), mChatName, mChatImg);
                BackReciver backReciver = BaseConnActivity.getBackReciver();
                backReciver.enterGroupChat(StringUtils.toInt(mChatID),
                        new RunEnterGroupChat(StringUtils.toInt(mChatID)));
            } else if (mChatType == EChat.Single.getCode()) {
                mChatName = bundle.getString("bundle_key_user_name");
                mChatImg = bundle.getString("bundle_key_user_img");
                // A user chat keeps its id exactly as given, with no int conversion, and asks the
                // server for that user's chat state.
                mChatID = bundle.getString("bundle_key_user_id");
                BackReciver backReciver = BaseConnActivity.getBackReciver();
                backReciver.getUserChatState(mChatID, new RunGetUserChatState(mChatID));
            }

        }
    }

    private void initList() {
        mList.setPullLoadEnable(false);
        mList.setXListViewListener(this);
        // The query result arrives in OnComplete. Creating the adapter, setting the scroll
        // position and syncing with the server all wait for it.
        mChatOperate.startQueryData(mChatType, mChatID, new ChatOperateHandler.OnQueryComplete() {
            @Override
            public void OnComplete(Cursor cursor) {
                mAdapter = new ChatAdapter(getContext(), cursor, ChatFragment.this);
                mList.setAdapter(mAdapter);
                mList.setSelection(mAdapter.getCount() - 1);
                // update_id is the _talkid of the last stored row, or 0 when the chat has no rows;
                // for example, a last row with _talkid 120 sends 120 in the record request.
                int update_id = 0;
                if(mAdapter.getCount()>0){
                    cursor.moveToPosition(mAdapter.getCount()-1);
                    update_id = cursor.getInt(cursor.getColumnIndex("_talkid"));
                }
                BackReciver backReciver = BaseConnActivity.getBackReciver();
                if (mChatType == EChat.Multi.getCode()) {
                    String user_id = DataManager.get().getLoginModel().getUser_id();
                    int id = StringUtils.toInt(mChatID);
                    // Circle records are requested with the logged-in user's id and the circle id;
                    // user-chat records pass the peer's name and image on to RunUserChatRecord.
                    backReciver.chatRecord(user_id, id, 0, update_id, new RunChatRecord());
                } else if (mChatType == EChat.Single.getCode()) {
                    backReciver.userChatRecord(mChatID, 1, update_id, new RunUserChatRecord(mChatName, mChatImg));
                }
            }
        });
    }

    private void initViewListener() {
        // Delivers finished recordings to onFinish.
        mTalkBtn.setAudioFinshRecoderListener(this);
        mEditTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field hides both the emoji panel and the more panel, so the
                // keyboard shows alone.
                mExpressLayout.setVisibility(View.GONE);
                mMoreLayout.setVisibility(View.GONE);
            }
        });
        mEditTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text swaps the more icon for the send button, and emptying the field
                // swaps them back, so the send button is visible only while there is text.
                if (mEditTxt.getText().toString().length() > 0) {
                    mMoreIcon.setVisibility(View.GONE);
                    mBtnSend.setVisibility(View.VISIBLE);
                } else {
                    mMoreIcon.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reads the row at the adapter's last position; an empty cursor (records cleared) reads nothing. Only
     * _type 0, 2 or 4 reports the read to the server. The matching entry in the message list then
     * has its unread count set to 0, and updates are noticed once, at the first match.
     */
    final void setChatRead(Cursor cursor) {
        if (!cursor.moveToPosition(mAdapter.getCount() - 1)) return;
        int talkid = cursor.getInt(cursor.getColumnIndex("_talkid"));
        int type = cursor.getInt(cursor.getColumnIndex("_type"));
        boolean isSetRead = false;
        switch (type) {
            case 0:
            case 2:
            case 4:
                isSetRead = true;
                break;
        }
        if (isSetRead) {
            BackReciver backReciver = BaseConnActivity.getBackReciver();
            // A chat type matching neither code sends note type 0.
            int note_type = 0;
            if (mChatType == EChat.Single.getCode()) {
                note_type = EMsg.UserChat.getCode();
            } else if (mChatType == EChat.Multi.getCode()) {
                note_type = EMsg.CircleChat.getCode();
            }
            backReciver.mainMessageSetRead(note_type, StringUtils.toInt(mChatID), talkid, 0);

            MsgData msgData = DataManager.get().getMsgData();
            MsgModel model = msgData.find(note_type, StringUtils.toInt(mChatID));
            if (model != null) {
                model.setNo_read_num(0);
                msgData.noticeUpdate();
            }
        }
    }

    /**
     * Handles paths from both the camera and the album. The row is inserted with the local path
     * first so the image appears at once, and the upload result later fills in the remote URL.
     */
    private void chatSendImg(String path) {
        MsgData msgData = DataManager.get().getMsgData();
        Date dt = new Date();
        // Converts milliseconds to whole seconds, so 12345 ms gives 12, before the int cast stores
        // it as the preview time.
        long time = dt.getTime() / 1000;
        if (mChatType == EChat.Multi.getCode()) {
            String name = DataManager.get().getLoginModel().getNick_name();
            // Circle previews read as the sender's nick, a colon and the image label; user chats
            // show the bracketed label alone.
            msgData.setChatMainMsg(StringUtils.toInt(mChatID), EMsg.CircleChat.getCode(),
                    mChatImg, mChatName, String.format("%s:%s", name, "图片"), (int) time, false);
        } else if (mChatType == EChat.Single.getCode()) {
            msgData.setChatMainMsg(StringUtils.toInt(mChatID), EMsg.UserChat.getCode(),
                    mChatImg, mChatName, "[图片]", (int) time, false);
        }

        final LoginModel loginModel = DataManager.get().getLoginModel();
        // Passes kind code 5 here, where text sends pass 1 and voice sends pass 3.
        // chatMsg.getTalkid() then identifies this row in the later updates.
        final ChatMsg chatMsg = new ChatMsg(mChatType + "", mChatID, ChatOperateHandler.generateFileName(), 5, loginModel.getUser_id(), loginModel.getHead_img(), path);
        mChatOperate.startInsertValues(chatMsg);
        File file = new File(path);
        // If the file is missing, the inserted row stays but is never uploaded or sent.
        if (file.exists()) {
            WifiSDK.get().uploadChatImage(loginModel.getSsid(), file, new OkHttpClientManager.ResultCallback<ChatImageUrlData>() {
                @Override
                public void onError(Request request, Exception e) {
                    ContentValues values = new ContentValues();
                    // On upload failure, sets this row's _issend to 2 and sends nothing over the
                    // connection.
                    values.put("_issend", 2);
                    mChatOperate.startUpdateValues(values, chatMsg.getTalkid());
                }

                @Override
                public void onResponse(ChatImageUrlData response) {
                    // Only the first returned image is used, for its URL and its original width
                    // and height.
                    String url = response.getUrl().getImg().get(0).getOrigin_url();
                    int width = response.getUrl().getImg().get(0).getOrigin_width();
                    int height = response.getUrl().getImg().get(0).getOrigin_height();
                    ContentValues values = new ContentValues();
                    values.put("_imginfo", url);
                    // Both the database row and the in-memory chatMsg get the URL, because the
                    // message sent next is built from chatMsg.
                    mChatOperate.startUpdateValues(values, chatMsg.getTalkid());
                    chatMsg.setImginfo(url);
                    BackReciver backReciver = BaseConnActivity.getBackReciver();
                    if (mChatType == EChat.Multi.getCode()) {
                        RunChatInfo runChatInfo = new RunChatInfo(chatMsg);
                        int id = StringUtils.toInt(mChatID);
                        backReciver.chatInfo(loginModel.getUser_id(), id, EChatInfo.Iamge.getCode(),
                                0, width, height, url, runChatInfo);
                    } else if (mChatType == EChat.Single.getCode()) {
                        RunUserChatInfo runUserChatInfo = new RunUserChatInfo(chatMsg);
                        backReciver.userChatInfo(mChatID, EChatInfo.Iamge.getCode(),
                                0, width, height, url, runUserChatInfo);
                    }
                }
            });
        }
    }

    private void playVoice(final Cursor cursor, final int position) {
        // The first update sets _isplaying to 0 with no talk id. The same ContentValues, now
        // holding _isplaying 1 and _islisten 1, is then applied to the tapped row.
        ContentValues values = new ContentValues();
        values.put("_isplaying", 0);
        mChatOperate.startUpdateValues(values, null);
        values.put("_isplaying", 1);
        values.put("_islisten", 1);
        mChatOperate.startUpdateValues(values, cursor.getString(cursor.getColumnIndex("_talkid")));
        MediaManager.playSound(cursor.getString(cursor.getColumnIndex("_voicepath")), new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reads the adapter's current cursor again, because the observer may have swapped
                // in a new one during playback. The saved position picks the row whose _isplaying
                // is cleared.
                Cursor c = mAdapter.getCursor();
                c.moveToPosition(position);
                ContentValues values = new ContentValues();
                values.put("_isplaying", 0);
                mChatOperate.startUpdateValues(values, c.getString(c.getColumnIndex("_talkid")));
            }
        });
    }

    private void hideKeyboard() {
        // Acts only when the soft input is not already set to hidden and a focused view exists to
        // supply a window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Switches the input bar to text mode: the talk icon and text area show, and the edit icon and
     * record button hide.
     */
    private void openEditLayout() {
        mTalkIcon.setVisibility(View.VISIBLE);
        mEditIcon.setVisibility(View.GONE);
        mEditLayout.setVisibility(View.VISIBLE);
        mTalkBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.frg_chat_send)
    protected void onChatSend() {
        String info = mEditTxt.getText().toString();
        String head = DataManager.get().getLoginModel().getHead_img();
        String userId = DataManager.get().getLoginModel().getUser_id();
        MsgData msgData = DataManager.get().getMsgData();
        Date dt = new Date();
        long time = dt.getTime() / 1000;
        // Circle previews read as nick:text, so nick A and text hi give A:hi; user chats show the
        // text alone.
        if (mChatType == EChat.Multi.getCode()) {
            String name = DataManager.get().getLoginModel().getNick_name();

            msgData.setChatMainMsg(StringUtils.toInt(mChatID), EMsg.CircleChat.getCode(),
                    mChatImg, mChatName, String.format("%s:%s", name, info), (int) time, false);
        } else if (mChatType == EChat.Single.getCode()) {

            msgData.setChatMainMsg(StringUtils.toInt(mChatID), EMsg.UserChat.getCode(),
                    mChatImg, mChatName, info, (int) time, false);
        }

        ChatMsg chatMsg = new ChatMsg(mChatType + "", mChatID, ChatOperateHandler.generateFileName(), 1, userId, head, info);
        // The local row is inserted before the send, so the message appears in the list whatever
        // the connection does.
        mChatOperate.startInsertValues(chatMsg);
        BackReciver backReciver = BaseConnActivity.getBackReciver();
        if (mChatType == EChat.Multi.getCode()) {
            RunChatInfo runChatInfo = new RunChatInfo(chatMsg);
            int id = StringUtils.toInt(mChatID);
            backReciver.chatInfo(userId, id, EChatInfo.Text.getCode(), 0, 0, 0, info, runChatInfo);
        } else if (mChatType == EChat.Single.getCode()) {
            RunUserChatInfo runUserChatInfo = new RunUserChatInfo(chatMsg);
            backReciver.userChatInfo(mChatID, EChatInfo.Text.getCode(), 0, 0, 0, info, runUserChatInfo);
        }
        // Clearing the field triggers the text watcher, which hides the send button again.
        mEditTxt.setText(null);
    }

    @OnClick(R.id.frg_chat_express_icon)
    protected void onExpress() {
        // Hides the keyboard, shows the emoji panel and closes the more panel.
        hideKeyboard();
        mExpressLayout.setVisibility(View.VISIBLE);
        mMoreLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.frg_chat_more_icon)
    protected void onChatMore() {
        hideKeyboard();
        // Also switches to text mode, so the more panel never sits beside the record button.
        openEditLayout();
        mExpressLayout.setVisibility(View.GONE);
        mMoreLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.frg_chat_phone)
    protected void onChatPhone() {
        choiceSingleAlbum(false);
    }

    @OnClick(R.id.frg_chat_camera)
    protected void onChatCamera() {
        choiceCamera(false);
    }

    @OnClick(R.id.frg_chat_edit_icon)
    protected void onChatEdit() {
        openEditLayout();
        mExpressLayout.setVisibility(View.GONE);
        mMoreLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.frg_chat_talk_icon)
    protected void onChatTalk() {
        // Switches to voice mode: the keyboard, text area and both panels are hidden and the
        // record button shows.
        hideKeyboard();
        mTalkIcon.setVisibility(View.GONE);
        mEditIcon.setVisibility(View.VISIBLE);
        mEditLayout.setVisibility(View.GONE);
        mTalkBtn.setVisibility(View.VISIBLE);
        mExpressLayout.setVisibility(View.GONE);
        mMoreLayout.setVisibility(View.GONE);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        // The row position comes from the view's tag, and the adapter cursor is moved there before
        // any column is read.
        int position = (int) v.getTag(R.id.tag_chat_item_position);
        Cursor cursor = mAdapter.getCursor();
        cursor.moveToPosition(position);
        switch (v.getId()) {
            case R.id.frg_chat_item_head:
                // Head taps open the sender's profile, image taps open ImageActivity with the
                // row's _imginfo as URL, and voice taps start playback.
                UIHelper.showUserInfo(this, cursor.getString(cursor.getColumnIndex("_name")),
                        cursor.getString(cursor.getColumnIndex("_userid")));
                break;
            case R.id.frg_chat_img_content:
                startActivity(new Intent(getActivity(), ImageActivity.class)
                        .putExtra("URL", cursor.getString(cursor.getColumnIndex("_imginfo"))));
                break;
            case R.id.frg_chat_voice_tag:
                playVoice(cursor, position);
                break;
        }

    }

    @Override
    protected void onSetChatExitChat() {
        // Leaving the chat from the settings screen closes the hosting activity.
        getActivity().finish();
    }

    @Override
    protected void onCameraResult(String path) {
        // Camera and single-album results both go through chatSendImg.
        chatSendImg(path);
    }

    @Override
    protected void onSingleImageResult(String path) {
        chatSendImg(path);
    }

    @Override
    protected void onMultipleImageResult(List<String> paths) {

    }

    @Override
    public void onFinish(final float seconds, final String path) {
        MsgData msgData = DataManager.get().getMsgData();
        Date dt = new Date();
        long time = dt.getTime() / 1000;
        if (mChatType == EChat.Multi.getCode()) {
            String name = DataManager.get().getLoginModel().getNick_name();
            // Circle previews read as nick:voice label, while user chats show the label alone.
            msgData.setChatMainMsg(StringUtils.toInt(mChatID), EMsg.CircleChat.getCode(),
                    mChatImg, mChatName, String.format("%s:%s", name, "语音"), (int) time, false);
        } else if (mChatType == EChat.Single.getCode()) {
            msgData.setChatMainMsg(StringUtils.toInt(mChatID), EMsg.UserChat.getCode(),
                    mChatImg, mChatName, "语音", (int) time, false);
        }
        LoginModel loginModel = DataManager.get().getLoginModel();
        String head = loginModel.getHead_img();
        final String userId = loginModel.getUser_id();

        final ChatMsg chatMsg = new ChatMsg(mChatType + "", mChatID, ChatOperateHandler.generateFileName(),
                3, userId, head, (int) seconds, path);
        mChatOperate.startInsertValues(chatMsg);

        File file = new File(path);
        // The row stays inserted even when the file is gone; only the upload and the send are
        // skipped.
        if (!file.exists()) {
            return;
        }
        WifiSDK.get().uploadChatVoice(loginModel.getSsid(), (int) seconds, file, new OkHttpClientManager.ResultCallback<ChatVoiceUrlData>() {
            @Override
            public void onError(Request request, Exception e) {
                ContentValues values = new ContentValues();
                values.put("_issend", 2);
                // A failed upload sets _issend to 2 for this row, just as the image path does.
                mChatOperate.startUpdateValues(values, chatMsg.getTalkid());
            }

            @Override
            public void onResponse(ChatVoiceUrlData response) {
                // Uses the first returned audio URL. It replaces the local _voicepath in both the
                // row and chatMsg before the send.
                String url = response.getUrl().getAudio().get(0).getUrl();

                ContentValues values = new ContentValues();
                values.put("_voicepath", url);
                mChatOperate.startUpdateValues(values, chatMsg.getTalkid());
                chatMsg.setVoicePath(url);

                BackReciver backReciver = BaseConnActivity.getBackReciver();
                if (mChatType == EChat.Multi.getCode()) {
                    RunChatInfo runChatInfo = new RunChatInfo(chatMsg);
                    int id = StringUtils.toInt(mChatID);
                    backReciver.chatInfo(userId, id, EChatInfo.Voice.getCode(), (int) seconds,
                            0, 0, url, runChatInfo);
                } else if (mChatType == EChat.Single.getCode()) {
                    RunUserChatInfo runUserChatInfo = new RunUserChatInfo(chatMsg);
                    backReciver.userChatInfo(mChatID, EChatInfo.Voice.getCode(), (int) seconds,
                            0, 0, url, runUserChatInfo);
                }
            }
        });

    }
}
