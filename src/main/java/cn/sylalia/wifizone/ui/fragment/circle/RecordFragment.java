/*
 * Screen for recording a voice clip, previewing it and publishing it with a text description to a
 * circle. The record button reports start, progress and finish through the listener set in initUI;
 * on finish the clip's path and length go into the voice view and mCurrentPath. Play toggles
 * playback through the voice view, whose play listener swaps the play button's image, and delete
 * removes the file and clears the view. The publish menu item sends the clip, and success closes
 * the host activity with RESULT_OK. Playback is paused in onPause, resumed in onResume, and
 * stopped and released in onDestroy.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.TopicModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.RecordUtil;
import cn.sylalia.wifizone.utils.SystemHelp;
import cn.sylalia.wifizone.widget.MyVoiceView;
import cn.sylalia.wifizone.widget.audioButton.MediaManager;
import cn.sylalia.wifizone.widget.audioButton.PublishVoiceButton;

import com.squareup.okhttp.Request;

import java.io.File;

public class RecordFragment extends BaseFragment {

    @Bind(R.id.frg_record_voice)
    MyVoiceView voiceView;
    @Bind(R.id.frg_record_start)
    PublishVoiceButton mBtStart;
    @Bind(R.id.frg_record_tips)
    TextView mTvTips;
    @Bind(R.id.frg_record_play)
    Button mBtPlay;
    @Bind(R.id.frg_record_edt)
    EditText edtDesc;
    /**
     * Circle the topic is published to and cached under. It stays 0 when no arguments were
     * supplied, and Bundle.getInt also yields 0 when CIRCLE_ID is missing.
     */
    private int mCircleID;
    /**
     * Path of the last finished recording, kept so delete knows which file to remove; delete does
     * not clear it.
     */
    private String mCurrentPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the publish item never appears.
        setHasOptionsMenu(true);
        Bundle bundle=getArguments();
        if(bundle!=null){
            mCircleID=bundle.getInt("CIRCLE_ID");
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_record;
    }

    @Override
    protected void initUI() {
        mBtStart.setOnRecordListener(new PublishVoiceButton.OnRecordListener() {
            @Override
            public void onStar() {
                mTvTips.setVisibility(View.VISIBLE);
                mTvTips.setText(String.format("正在录音:%d\"", 0));
            }

            @Override
            public void onRecording(int peroid) {
                mTvTips.setText(String.format("正在录音:%d\"", peroid));
            }

            @Override
            public void onFinish(int peroid, String path) {
                mTvTips.setVisibility(View.GONE);
                voiceView.setVisibility(View.VISIBLE);
                // The voice view now holds the clip that publish later reads back through
                // getVoicePath and getVoiceSecond.
                voiceView.setVoicePath(path,peroid);
                mTvTips.setText(String.format("%d\"", peroid));
                mCurrentPath=path;
            }
        });
        voiceView.setPlayListener(new MyVoiceView.PlayListener() {
            @Override
            public void start() {
                mBtPlay.setBackgroundResource(R.drawable.frg_record_pause);
            }

            @Override
            public void stop() {
                mBtPlay.setBackgroundResource(R.drawable.frg_record_play);
            }
        });
    }

    private void publish() {
        // The guard checks the voice view rather than mCurrentPath, because delete empties the
        // view's path but leaves the field set.
        if(TextUtils.isEmpty(voiceView.getVoicePath())){
            Toast.makeText(getContext(),"未发现录音",Toast.LENGTH_SHORT).show();
            return;
        }
        DialogHelp.get().showDailog(getActivity());
        WifiSDK.get().publishTopic(edtDesc.getText().toString(),DataManager.get().getSsid(),mCircleID,null, voiceView.getVoiceSecond(),
                 voiceView.getVoicePath(),"",new OkHttpClientManager.ResultCallback<TopicModel>(){

                    @Override
                    public void onError(Request request, Exception e) {
                        // The dialog is closed before the detached check, so it goes away even
                        // when the fragment has already left its activity.
                        DialogHelp.get().closeDailog();
                        if (getActivity() == null) return; // 已离开界面
                        Toast.makeText(getActivity(), ErrorCode.getMessage(10000), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(TopicModel response) {
                        DialogHelp.get().closeDailog();
                        if (getActivity() == null) return; // 已离开界面
                        handlerResult(response);
                    }
                });
    }

    private void handlerResult(TopicModel response) {
        // Only error_code 0 is handled; any other code leaves the screen open with no message. On
        // success the new topic is added to DataManager under mCircleID before the activity
        // finishes, and RESULT_OK reaches whoever started the activity for a result.
        if(response.getError_code()==0){
            Toast.makeText(getActivity(),"发布成功",Toast.LENGTH_SHORT).show();
            getActivity().setResult(Activity.RESULT_OK);
            DataManager.get().addTopicModel(response,mCircleID);
            getActivity().finish();
        }
    }

    @OnClick(R.id.frg_record_layout)
    public void hide(){
        SystemHelp.get().hidekeyboard(getActivity());
    }

    @OnClick(R.id.frg_record_play)
    public void frg_record_play(){
        // Decides by asking the shared RecordUtil instance whether audio is playing. If it is, the
        // voice view's clip is stopped; otherwise the clip is played, passing null to playVoice.
        if(RecordUtil.getInstance().isPlaying()){
            voiceView.stopVoice();
        }else{
            voiceView.playVoice(null);
        }
    }

    @OnClick(R.id.frg_record_delete)
    public void frg_record_delete(){
        // Does nothing before a recording has finished. File.delete returns false rather than
        // throwing if the file is already gone. The empty path with 0 seconds makes publish refuse
        // until a new recording finishes.
        if(!TextUtils.isEmpty(mCurrentPath)){
            File file=new File(mCurrentPath);
            file.delete();
            voiceView.setVoicePath("",0);
            voiceView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_publish, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_menu_publish:
                // After publish runs, the item still falls through to the superclass, whose result
                // is returned.
                publish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused while the fragment is not in the foreground and resumed in onResume
        // through the same shared instance.
        RecordUtil.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        RecordUtil.getInstance().resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the media player and stops playback so audio does not continue after the screen
        // is destroyed.
        MediaManager.release();
        RecordUtil.getInstance().stopPlay();
    }
}
