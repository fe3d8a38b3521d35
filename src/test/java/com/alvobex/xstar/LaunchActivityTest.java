package com.alvobex.xstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchActivityTest extends AppTestCase {

    @Test
    public void launcherShowsTheLaunchVideo() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alvobex.xstar");
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        VideoView video = activity.findViewById(R.id.video_view);
        assertSame(activity.launchVideo, video);
        assertEquals("android.resource://com.alvobex.xstar/" + R.raw.launch_video,
                shadowOf(video).getVideoPath());
    }
}
