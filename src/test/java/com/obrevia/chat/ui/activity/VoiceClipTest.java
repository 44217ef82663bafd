/*
 * Records voice clips in a chat through real touch events on the record button. touch dispatches
 * down, move and up at the button's centre shifted by dy pixels, hold lets both wall-clock and
 * looper time pass, and the Recorder shadow makes each recording leave a file in the cache. A fake
 * peer's inbox collects what reaches the other side. A too short press and an upward slide must
 * add nothing there and leave no "voice_" files, while a press held for two seconds sends an
 * uploaded ".mp3" address and stores a "voice" record.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.storage.ChatMessageDao;
import com.obrevia.chat.storage.MessageEntity;
import com.obrevia.chat.ui.app.ZimChatApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A voice clip held, slid away, too short, and recorded and sent from the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceClipTest.Recorder.class)
public class VoiceClipTest {
    @Test
    public void aHeldClipIsUploadedAndSentWhileTooShortOrSlidAwayClipsAreNot() throws Exception {
        HostLauncher host = ChatJobs.home();
        List<String> inbox = new CopyOnWriteArrayList<>();
        ChatJobs.peer("1000002", inbox);
        ChatJobs.chat(host, "1000002", "晓晓");
        // The voice toggle swaps the text input for the record button.
        host.command("click", "bar_voice");
        View button = host.view("bar_record");
        assertTrue(button.isShown());

        touch(button, MotionEvent.ACTION_DOWN, 0);
        // Down then up with no time between is too short to send.
        touch(button, MotionEvent.ACTION_UP, 0);
        hold(2);
        touch(button, MotionEvent.ACTION_DOWN, 0);
        touch(button, MotionEvent.ACTION_MOVE, -300);
        hold(2);
        touch(button, MotionEvent.ACTION_UP, -300);
        // One more second lets any delayed send run before the inbox is checked.
        hold(1);
        assertTrue(inbox.isEmpty());

        assertEquals("the cancelled clips are deleted", 0, clips(host).length);
        touch(button, MotionEvent.ACTION_DOWN, 0);
        // A file appears as soon as the button goes down, so recording starts on press.
        assertEquals(1, clips(host).length);
        hold(2);
        touch(button, MotionEvent.ACTION_UP, 0);
        assertTrue(host.waitUntil(() -> !inbox.isEmpty(), 30000));
        // The peer receives JSON whose "content" is the uploaded clip's address, not a local path.
        String url = JSON.parseObject(inbox.get(0)).getString("content");
        assertTrue(url, url.startsWith("http") && url.endsWith(".mp3"));
        List<MessageEntity> stored = ChatMessageDao.getInstance(ZimChatApplication.getInstance()).listByPeerId(1000002L);
        // The last record stored for the peer is the voice message.
        assertEquals("voice", stored.get(stored.size() - 1).getType());
    }

    /** The device's recorder: it writes a clip to the file it is given. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        @Implementation
        protected void start() {
            super.start();
            try {
                // The fixed bytes are written after super.start so the output file exists on disk
                // from the start of recording; clips() counts it and the upload reads it.
                Files.write(new File(getOutputPath()).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
            } catch (IOException e) {
                // start declares no checked exception, so a write failure is rethrown unchecked
                // and fails the test.
                throw new IllegalStateException(e);
            }
        }
    }

    private static File[] clips(HostLauncher host) {
        return host.top().getCacheDir().listFiles((dir, name) -> name.startsWith("voice_"));
    }

    static void touch(View view, int action, int dy) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Down time and event time are both now. y is the view's centre plus dy, so a negative dy
        // places the finger above the button.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f + dy, 0);
        view.dispatchTouchEvent(event);
        // Idling the main looper runs whatever the touch posted before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void hold(int seconds) throws InterruptedException {
        // the chat times a clip by the wall clock
        Thread.sleep(seconds * 1000L);
        // Advances the looper's clock by the same span so delayed tasks and timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
