package service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base2.WorkspaceFragment;
import app.model.Entity;

/**
 * A reply handled on the info thread reaches the screens before that thread applies its next
 * record, so a page installs the quote it asked for before the quote's live updates come.
 */
@RunWith(RobolectricTestRunner.class)
public class NetServiceTest {

    @Test
    public void aReplyReachesTheScreensBeforeItsThreadGoesOn() throws Exception {
        NetService service = new NetService();
        AtomicBoolean threadWentOn = new AtomicBoolean();
        AtomicReference<Boolean> wentOnBeforeDelivery = new AtomicReference<>();
        service.register(new WorkspaceFragment() {
            @Override
            public void onSubscribed(Entity entity) {
                wentOnBeforeDelivery.set(threadWentOn.get());
            }
        });
        Thread info = new Thread(() -> {
            service.dispatch(new Entity(1, true));
            threadWentOn.set(true);
        });
        info.start();
        for (int i = 0; i < 200 && wentOnBeforeDelivery.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        info.join(2000);
        assertEquals(Boolean.FALSE, wentOnBeforeDelivery.get());
    }
}
