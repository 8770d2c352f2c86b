/*
 * Plays a looping tutorial video from a fixed remote address in the bound VideoView, with a custom
 * controller added and then hidden. Playback follows the fragment's lifecycle: it resumes on
 * resume if not playing, pauses on pause and releases the player on destroy.
 */
package com.pritania.core.study_video.fragment;

import butterknife.BindView;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.core.study_video.video.MyStandardVideoController;

import xyz.doikki.videoplayer.player.VideoView;

public class StudyVideoFragment extends BaseFragment {

    @BindView(R.id.vv_course)
    VideoView vvCourse;

    private boolean isShowVideo = false;

    @Override
    protected int getLayout() {
        return R.layout.fragment_study_video;
    }

    @Override
    protected void initLayout() {
        //教程视频地址
        String url = "http://www.video-host.example/static/video/%E5%85%8D%E8%B4%B9%E9%A2%86%E7%9A%AE%E8%82%A4.mp4";
        vvCourse.setUrl(url);
        MyStandardVideoController controller = new MyStandardVideoController(requireActivity());
        controller.addDefaultControlComponent("", false);
        vvCourse.setVideoController(controller);
        vvCourse.setLooping(true);
        vvCourse.start();
        // Hidden after start so the video begins playing without the controls covering it.
        controller.hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        //视频未在播放时恢复播放
        if (vvCourse!=null&&!vvCourse.isPlaying()) {
            vvCourse.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
         if (vvCourse!=null){
             vvCourse.pause();
         }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vvCourse!=null){
            // Releasing frees the player; it is not restarted afterwards.
            vvCourse.release();
        }
    }
}
