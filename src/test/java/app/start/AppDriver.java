package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.resources.AppBaseDelegate;
import base.BaseComponent;
import service.NetService;
import stubs.StandIn;

/**
 * Runs the app as a user would, under Robolectric and against the stand-in: the launcher activity
 * (SplashBaseActivity), every activity it starts, and the main looper pumped in step with real
 * time, since the app's sessions use real threads and sockets.
 */
public final class AppDriver {
    private static final long START_TIMEOUT_MS = 60_000;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** The last test method's app, which Robolectric leaves with its activities on screen. */
    private static AppDriver last;

    /**
     * Starts the stand-in and the app, and waits for the phone shell's home screen (or, in a
     * MobileX start, for the welcome pager, which waits for the user before the home).
     */
    public static AppDriver start() {
        return launch(false);
    }

    /** The same with the workspace root (config.useAlternateRoot: base.BaseComponent). */
    public static AppDriver startWorkspace() {
        return launch(true);
    }

    private static AppDriver launch(boolean workspace) {
        try {
            StandIn.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in did not start", e);
        }
        AppCoreDelegate app = (AppCoreDelegate) AppBaseDelegate.appContext;
        if (workspace) {
            app.config.useAlternateRoot = true;
            app.config.deviceType = 2;
            NetService.isMobileCore = false;
        }
        // Robolectric's native graphics look their JNI classes up once, on first use, and that
        // fails on the app's own picture-loading threads: the first use is made here.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        AppDriver driver = new AppDriver();
        last = driver;
        driver.activities.add(Robolectric.buildActivity(SplashBaseActivity.class).setup());
        if (!driver.waitFor(() -> driver.homeShown() || driver.welcomeShown(), START_TIMEOUT_MS)) {
            throw new AssertionError("home screen not shown; on screen:\n" + driver.texts());
        }
        return driver;
    }

    /**
     * Called as the next test method sets Robolectric up (StandInPlugin): the last method's
     * activities stay attached and its threads still post to the main looper, which Robolectric
     * runs while it has no Application yet; their keyboard listener (getWindowVisibleDisplayFrame)
     * then fails on that missing Application. It is removed as the activity's onStop removes it.
     */
    static void leaveLast() {
        if (last != null) {
            for (ActivityController<? extends Activity> c : last.activities) {
                if (c.get() instanceof app.ui2.BaseActivity) {
                    ((app.ui2.BaseActivity) c.get()).setKeyboardListening(false);
                }
            }
            last = null;
        }
    }

    /** The phone shell with its home fragment resumed, or the workspace root with its pages. */
    private boolean homeShown() {
        Activity a = activity();
        if (a instanceof RootTCViewCtrl) {
            Fragment home = ((RootTCViewCtrl) a).equityTicketFragment;
            return home != null && home.isResumed() && home.getView() != null && home.getView().isShown();
        }
        return a instanceof BaseComponent && !((BaseComponent) a).pages.isEmpty() && ((BaseComponent) a).pages.get(0).isResumed();
    }

    /** A MobileX start shows the welcome pager over the splash; it waits for the user. */
    private boolean welcomeShown() {
        Activity a = activity();
        return a instanceof SplashBaseActivity && ((SplashBaseActivity) a).overlayFragment != null
                && ((SplashBaseActivity) a).overlayFragment.isResumed();
    }

    public Activity activity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return activities.get(activities.size() - 1).get();
    }

    public boolean waitFor(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    public void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs what is due on the main looper, lets 20 ms pass, and follows started activities. */
    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("[start] outside the app: " + next);
                continue;
            }
            Activity previous = activity();
            ActivityController<? extends Activity> shown = previous.isDestroyed() ? null
                    : activities.stream().filter(c -> c.get() == previous).findFirst().get();
            if (shown != null) {
                shown.pause();
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                activities.add(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (shown != null) {
                shown.stop();
            }
        }
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.destroy();
            }
        }
    }

    /** The shown roots: the current activity's window first, then its dialogs and popups. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        View decor = activity().getWindow().getDecorView();
        roots.add(decor);
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root != null && root != decor && root.isShown() && ownerOf(root) == activity()) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static Activity ownerOf(View view) {
        android.content.Context c = view.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /**
     * The shown view with this resource id name, the topmost window first; else, for views the
     * layouts give no id (menu items, list rows), the shown view with this text.
     */
    public View find(String idName) {
        int id = activity().getResources().getIdentifier(idName, "id", activity().getPackageName());
        List<View> roots = roots();
        for (int pass = id != 0 ? 0 : 1; pass < 2; pass++) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View found = find(roots.get(i), pass == 0 ? id : 0, idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view under root that shows this text. */
    public static View findText(View root, String text) {
        return find(root, 0, text);
    }

    private static View find(View view, int id, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (id != 0 ? view.getId() == id
                : view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The last child is drawn on top: an overlay's view comes before the one it covers.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view, waited for a while: what an earlier step opens may take a moment on a loaded machine. */
    private View need(String idName) {
        View[] view = new View[1];
        if (!waitFor(() -> (view[0] = find(idName)) != null, 10_000)) {
            throw new AssertionError("no shown view " + idName + "; on screen:\n" + texts());
        }
        return view[0];
    }

    /** Taps the view: the click goes to it or, as a touch does, to its nearest clickable parent. */
    public void tap(String idName) {
        View view = need(idName);
        if (view.getParent() instanceof android.widget.AdapterView) {
            // A row of a list view: the touch goes to the list's item click.
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            pump(300);
            return;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        pump(300);
    }

    public void type(String idName, String text) {
        View view = need(idName);
        if (view instanceof CustEditText) {
            view = ((CustEditText) view).getEditText();
        }
        view.requestFocus();
        ((TextView) view).setText(text);
        pump(100);
    }

    public void back() {
        List<View> roots = roots();
        View top = roots.get(roots.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        pump(300);
    }

    /**
     * Shows a workspace page, by its number (from 1, in the pager's order) or its class's simple
     * name, as a swipe of the workspace's pager does.
     */
    public void page(String which) {
        List<Fragment> pages = ((BaseComponent) activity()).pages;
        for (int i = 0; i < pages.size(); i++) {
            Fragment page = pages.get(i);
            if (which.equals(String.valueOf(i + 1)) || which.equals(page.getClass().getSimpleName())) {
                ((androidx.viewpager2.widget.ViewPager2) need("viewPager")).setCurrentItem(i);
                if (!waitFor(() -> page.isResumed() && page.getView() != null && page.getView().isShown(), 10_000)) {
                    throw new AssertionError("page " + which + " not shown; on screen:\n" + texts());
                }
                pump(300);
                return;
            }
        }
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            names.append(' ').append(i + 1).append(' ').append(pages.get(i).getClass().getSimpleName());
        }
        throw new AssertionError("no workspace page " + which + "; the pages:" + names);
    }

    public String texts() {
        StringBuilder out = new StringBuilder();
        for (View root : roots()) {
            texts(root, out);
        }
        return out.toString();
    }

    /** The shown texts of one view and its children (a page's own), as texts() gives the screen's. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView label = (TextView) view;
            // As drawn: a password field shows its dots.
            CharSequence shown = label.getTransformationMethod() != null
                    ? label.getTransformationMethod().getTransformation(label.getText(), label) : label.getText();
            String text = shown.toString().replace('\n', ' ').trim();
            if (!text.isEmpty()) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the shown windows into a PNG (needs @GraphicsMode(NATIVE) on the running test). */
    public void screenshot(File png) {
        View decor = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] at = new int[2];
        for (View root : roots()) {
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("[screenshot] " + png.getAbsolutePath());
    }

    /**
     * Runs the lines of a steps file (tap ID, type ID TEXT, back, page N|CLASS, wait MS, screenshot
     * FILE, and # comments); after each step prints the screen's texts.
     */
    public void run(List<String> steps) {
        for (String line : steps) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            String[] part = step.split("\\s+", 2);
            String arg = part.length > 1 ? part[1] : "";
            switch (part[0]) {
                case "tap": tap(arg); break;
                case "type": type(arg.split("\\s+", 2)[0], arg.contains(" ") ? arg.split("\\s+", 2)[1] : ""); break;
                case "back": back(); break;
                case "page": page(arg); break;
                case "wait": pump(Long.parseLong(arg)); break;
                case "screenshot": screenshot(new File(arg)); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            System.out.println("== " + step + "\n" + texts());
        }
    }
}
