/*
 * Robolectric tests that build CompatDelegate through its many constructors. They check which
 * helper object each one keeps in delegate, which kind it reports, and how its methods drive the
 * helper types of these packages. Recorder proxies and Session objects append to the shared calls
 * list, so several tests assert the exact order of callbacks. JUnit makes a new instance for every
 * test method, so calls starts empty each time. notifiesSessionsAroundTransitions clears it itself
 * between its two cases.
 */
package app.compat;

import static android.media.AudioAttributes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.graphics.Insets;
import android.media.AudioAttributes;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.TextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import actionbar.ToolbarActionBar;
import actionbar.ToolbarMenuBridge;
import audio.AttributesBuilderApi26;
import concurrent.ResultCompleter;
import fonts.FontEntry;
import fonts.FontSource;
import future.CombinedFuture;
import insets.InsetsControllerApi30;
import insets.InsetsImpl;
import insets.WindowInsetsState;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import loader.LoadHost;
import manifest.ManifestParser;
import media.AudioSettings;
import media.ParserFailure;
import media.TrackFormat;
import media.TrackSet;
import merge.ChildPeriod;
import merge.MergedPeriod;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import provider.FontsProvider;
import quirk.TransitionQuirk;
import quirk.ValueQuirk;
import quirks.QuirkSet;
import session.CapacityPool;
import session.SessionRegistry;
import session.SessionState;
import session.TransitionGroup;
import source.TrackSetArray;
import state.PendingIntValue;
import stream.SourceInputStream;
import text.TextViewHelper;

@RunWith(RobolectricTestRunner.class)
public class CompatDelegateTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * Builds a dynamic proxy for one interface. Every call appends the method name to calls, and
     * because ArrayList.add returns true, the call then answers result. Boolean methods therefore
     * answer result and void methods ignore it, so a test can both script a callback's reply and
     * see that it ran.
     */
    private <T> T recorder(Class<T> type, boolean result) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> calls.add(method.getName()) && result));
    }

    /**
     * Logs "before name" and "after name" into calls and ignores the state argument, so the order
     * of transition notifications can be compared as strings.
     */
    private final class Session implements SessionState {
        private final String name;

        Session(String name) {
            this.name = name;
        }

        @Override
        public void beforeTransition(SessionState state) {
            calls.add("before " + name);
        }

        @Override
        public void afterTransition(SessionState state) {
            calls.add("after " + name);
        }
    }

    /**
     * Runs the delegate built with 28 over the XML, read as UTF-8 bytes under a fixed base URI.
     * Exceptions propagate, so tests can assert that a ParserFailure is thrown.
     */
    private static Object parse(String xml) throws Exception {
        return new CompatDelegate(28).parseXml(Uri.parse("https://example.com/m.mpd"),
                new SourceInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
    }

    /**
     * Builds insets whose only nonzero system window inset is the top. Two calls with the same top
     * give distinct objects that WindowInsetsState.equals treats as equal.
     */
    private static WindowInsetsState insets(int top) {
        return new WindowInsetsState(new InsetsImpl(
                new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, top, 0, 0)).build()));
    }

    @Test
    public void audioAttributesCarryTheSettings() {
        // AudioSettings carries all five values, and the delegate is expected to be an
        // AudioAttributes built from them.
        AudioAttributes attributes = (AudioAttributes) new CompatDelegate(new AudioSettings(CONTENT_TYPE_MUSIC,
                FLAG_HW_AV_SYNC, USAGE_GAME, ALLOW_CAPTURE_BY_NONE, SPATIALIZATION_BEHAVIOR_NEVER), 0).delegate;
        assertEquals(CONTENT_TYPE_MUSIC, attributes.getContentType());
        // The mask keeps only that bit, so other flag bits that getFlags may report do not break
        // the check.
        assertEquals(FLAG_HW_AV_SYNC, attributes.getFlags() & FLAG_HW_AV_SYNC);
        assertEquals(USAGE_GAME, attributes.getUsage());
        assertEquals(ALLOW_CAPTURE_BY_NONE, attributes.getAllowedCapturePolicy());
        assertEquals(SPATIALIZATION_BEHAVIOR_NEVER, attributes.getSpatializationBehavior());
    }

    @Test
    public void otherKindsBuildAudioAttributesBuilder() throws Exception {
        // Argument 3 is expected to give an AttributesBuilderApi26 whose kind is 2.
        assertEquals(2, ((AttributesBuilderApi26) new CompatDelegate(3).delegate).kind);
    }

    @Test
    public void kind27BuildsPool() throws Exception {
        // Argument 27 is expected to give a CapacityPool with capacity 20.
        assertEquals(20, ((CapacityPool) new CompatDelegate(27).delegate).capacity);
    }

    @Test
    public void parsesManifestAndRejectsMalformedXml() throws Exception {
        ManifestParser manifest = (ManifestParser) parse("<MPD type=\"static\"><Period id=\"1\">a</Period></MPD>");
        assertEquals("https://example.com/m.mpd", manifest.baseUri);
        assertEquals("MPD", manifest.root.name);
        assertEquals("static", manifest.root.attributes.get("type"));
        assertEquals("1", manifest.root.children.get(0).attributes.get("id"));
        // The text inside Period belongs to that child, not to the root.
        assertEquals("a", manifest.root.children.get(0).text);
        // The end tag of MPD closes Period, so parsing fails. The delegate must report this as a
        // ParserFailure, which is an IOException, not as an XmlPullParserException.
        assertThrows(ParserFailure.class, () -> parse("<MPD><Period></MPD>"));
    }

    @Test
    public void imageSupportFlags() throws Exception {
        CompatDelegate delegate = new CompatDelegate(0, null);
        // Expected flags: 0 for a null MIME type, 0 for a non-image type, 1 for GIF and 4 for
        // AVIF.
        assertEquals(0, delegate.getImageSupportFlags(new TrackFormat(null)));
        assertEquals(0, delegate.getImageSupportFlags(new TrackFormat("video/mp4")));
        assertEquals(1, delegate.getImageSupportFlags(new TrackFormat("image/gif")));
        assertEquals(4, delegate.getImageSupportFlags(new TrackFormat("image/avif")));
    }

    @Test
    public void readsFontStyle() {
        CompatDelegate delegate = new CompatDelegate(new FontSource());
        // Both values come straight from the FontEntry, which is passed as an untyped font.
        assertEquals(700, delegate.getWeight(new FontEntry(700, true)));
        assertTrue(delegate.isItalic(new FontEntry(700, true)));
    }

    @Test
    public void queriesFontProviderAndReleasesIt() {
        // Registers FontsProvider under the authority fonts, so the content URI below resolves to
        // it.
        Robolectric.setupContentProvider(FontsProvider.class, "fonts");
        Uri uri = Uri.parse("content://fonts/list");
        CompatDelegate delegate = new CompatDelegate(RuntimeEnvironment.getApplication(), uri);
        // The provider returns its rows whose name equals the single selection argument, and two
        // rows match.
        assertEquals(2, delegate.queryProvider(uri, null, new String[] {"Roboto"}).getCount());
        delegate.close();
        // close must release the ContentProviderClient that the delegate holds.
        assertTrue(shadowOf((ContentProviderClient) delegate.delegate).isReleased());

        CompatDelegate missing = new CompatDelegate(RuntimeEnvironment.getApplication(), Uri.parse("content://none/x"));
        // No provider serves the authority none, so the query is expected to return null instead
        // of throwing.
        assertNull(missing.queryProvider(uri, null, new String[] {"Roboto"}));
    }

    @Test
    public void notifiesSessionsAroundTransitions() {
        Session a = new Session("a"), b = new Session("b"), state = new Session("s");
        SessionRegistry registry = new SessionRegistry();
        // With TransitionQuirk present, sessions a, b and state are all in the first list, and
        // only b is in the second.
        new CompatDelegate(new QuirkSet(new TransitionQuirk()), 6).notifyTransitions(state,
                new ArrayList<>(Arrays.asList(a, b, state)), new ArrayList<>(Arrays.asList(b)),
                new TransitionGroup(registry));
        // before reaches each session in the first list except state itself, and after reaches
        // only b. The registry records state once.
        assertEquals(Arrays.asList("before a", "before b", "after b"), calls);
        assertEquals(Arrays.asList(state), registry.sessions);

        calls.clear();
        // With an empty QuirkSet no session is notified, yet state is still recorded, so the
        // registry ends with two entries.
        new CompatDelegate(new QuirkSet(), 6).notifyTransitions(state, new ArrayList<>(Arrays.asList(a)),
                new ArrayList<>(Arrays.asList(a)), new TransitionGroup(registry));
        assertEquals(Arrays.asList(), calls);
        assertEquals(Arrays.asList(state, state), registry.sessions);
    }

    @Test
    public void keepsValueQuirkValue() {
        // The delegate is the ValueQuirk's value when the set has one, found by class through
        // QuirkSet.get. It is null when the set has none.
        assertEquals("v", new CompatDelegate(new QuirkSet(new TransitionQuirk(), new ValueQuirk("v")), 3).delegate);
        assertNull(new CompatDelegate(new QuirkSet(new TransitionQuirk()), 3).delegate);
    }

    @Test
    public void routesMenuItemClicks() {
        ActionMenuView menuView = new ActionMenuView();
        CompatDelegate delegate = new CompatDelegate(1, menuView);
        // The menu view has no click listener yet, so the click is not handled.
        assertFalse(delegate.onMenuItemClick(new MenuModel(), null));

        Toolbar toolbar = new Toolbar();
        menuView.menuItemClickListener = new CompatDelegate(2, toolbar);
        // The listener is a delegate for a toolbar that has no menu listener and a host that does
        // not take selections, so the click is still not handled.
        assertFalse(delegate.onMenuItemClick(new MenuModel(), null));
        ToolbarMenuBridge bridge = new ToolbarMenuBridge();
        bridge.owner = new ToolbarActionBar();
        toolbar.menuListener = bridge;
        bridge.owner.windowCallback = recorder(Window.Callback.class, false);
        // With the bridge in place, the answer follows the action bar's window callback: false
        // here and true on the next call.
        assertFalse(delegate.onMenuItemClick(new MenuModel(), null));
        bridge.owner.windowCallback = recorder(Window.Callback.class, true);
        assertTrue(delegate.onMenuItemClick(new MenuModel(), null));
        toolbar.menuListener = null;
        toolbar.menuHost.takesSelection = true;
        // With no menu listener, a host that takes selections makes the click count as handled.
        assertTrue(delegate.onMenuItemClick(new MenuModel(), null));

        menuView.menuCallback = recorder(MenuCallback.class, true);
        delegate.onMenuModeChange(new MenuModel());
        // The index is 2 because the two window-callback recorders have already logged their
        // calls.
        assertEquals("onMenuModeChange", calls.get(2));
    }

    @Test
    public void buildsInsetsControllers() {
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        View view = window.getDecorView();
        // Built from a view, the controller keeps that view and the view's own
        // WindowInsetsController.
        InsetsControllerApi30 fromView = (InsetsControllerApi30) new CompatDelegate(view).delegate;
        assertSame(view, fromView.view);
        assertSame(view.getWindowInsetsController(), fromView.controller);
        // Built from a WindowInsetsController, the result wraps that same controller.
        InsetsControllerApi30 wrapping = (InsetsControllerApi30) new CompatDelegate(window.getInsetsController()).delegate;
        assertSame(window.getInsetsController(), wrapping.controller);
    }

    @Test
    public void storesNewInsetsOnly() {
        CoordinatorLayout layout = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        CompatDelegate delegate = new CompatDelegate(3, layout);
        WindowInsetsState first = insets(24), second = insets(48);
        // The first insets come back unchanged. Their nonzero top makes the layout draw a status
        // bar background, so willNotDraw turns false.
        assertSame(first, delegate.onApplyWindowInsets(layout, first));
        assertTrue(layout.drawStatusBarBackground);
        assertFalse(layout.willNotDraw());
        // Laying out clears the pending layout request, so isLayoutRequested reflects only the
        // next call.
        layout.layout(0, 0, 0, 0);
        delegate.onApplyWindowInsets(layout, second);
        // Insets with a different top, 48 instead of 24, replace the stored ones and request a
        // layout.
        assertSame(second, layout.lastInsets);
        assertTrue(layout.isLayoutRequested());

        layout.layout(0, 0, 0, 0);
        delegate.onApplyWindowInsets(layout, insets(48));
        // Insets equal to the stored ones, even though they are a new object, leave the old object
        // in place and request no layout.
        assertSame(second, layout.lastInsets);
        assertFalse(layout.isLayoutRequested());
    }

    @Test
    public void setsCompleterOnce() {
        CombinedFuture future = new CombinedFuture();
        CompatDelegate delegate = new CompatDelegate(4, future);
        ResultCompleter completer = new ResultCompleter();
        // The result is "ListFuture[" plus the delegate's toString plus "]", and the completer is
        // stored in the future.
        assertEquals("ListFuture[" + delegate + "]", delegate.setFutureResult(completer));
        assertSame(completer, future.completer);
        // A second completer is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> delegate.setFutureResult(new ResultCompleter()));
    }

    @Test
    public void mergesChildPeriodsWhenAllArePrepared() {
        ChildPeriod first = new ChildPeriod(), second = new ChildPeriod();
        MergedPeriod merged = new MergedPeriod(recorder(MergedPeriod.Callback.class, true), first, second);
        CompatDelegate delegate = new CompatDelegate(merged);
        // Tracks from one child report onLoadRequested to the merged period's callback before any
        // child is prepared.
        delegate.onTracksAvailable(second);
        assertEquals(Arrays.asList("onLoadRequested"), calls);

        TrackSet a = new TrackSet(), b = new TrackSet(), c = new TrackSet();
        first.trackGroups = new TrackSetArray(a, b);
        delegate.finishBuild();
        // second is still unprepared, so nothing is merged and trackGroups stays null.
        assertNull(merged.trackGroups);
        second.trackGroups = new TrackSetArray(c);
        delegate.finishBuild();
        // Once both children are prepared, the sets join in child order: a and b from first, then
        // c, for 2 + 1 = 3.
        assertEquals(3, merged.trackGroups.length);
        assertSame(a, merged.trackGroups.get(0));
        assertSame(b, merged.trackGroups.get(1));
        assertSame(c, merged.trackGroups.get(2));
        // onPeriodPrepared fires once, after the merge.
        assertEquals(Arrays.asList("onLoadRequested", "onPeriodPrepared"), calls);
    }

    @Test
    public void refreshesOnlyForADifferentPendingValue() {
        int[] source = {1};
        PendingIntValue value = new PendingIntValue(() -> source[0]);
        CompatDelegate delegate = new CompatDelegate(5, value);
        // The source now gives 2, but currentValue stays 1 until a refresh.
        source[0] = 2;
        // Nothing is pending, so nothing changes.
        delegate.clearAndNotify();
        value.pendingValue.set(1);
        // Pending 1 equals current 1, so there is no refresh and the value stays 1 even though the
        // source gives 2.
        delegate.clearAndNotify();
        assertEquals(1, value.currentValue());
        value.pendingValue.set(3);
        delegate.clearAndNotify();
        // Pending 3 differs from current 1, so a refresh reads the source's 2, not 3, and the
        // pending slot is cleared.
        assertEquals(2, value.currentValue());
        assertNull(value.pendingValue.get());
    }

    @Test
    public void closesResourceHandle() {
        CompatDelegate delegate = CompatDelegate.create();
        // create yields kind 10, and closing it is expected to lower the error count of
        // ShadowCloseGuard by exactly one.
        assertEquals(10, delegate.kind);
        int errors = ShadowCloseGuard.getErrors().size();
        delegate.close();
        assertEquals(errors - 1, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void holdsTextViewHelper() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        CompatDelegate delegate = new CompatDelegate(view);
        // A TextView gives kind 22 and a TextViewHelper around it. A null TextView fails at once
        // with that message.
        assertEquals(22, delegate.kind);
        assertSame(view, ((TextViewHelper) delegate.delegate).view);
        NullPointerException error = assertThrows(NullPointerException.class, () -> new CompatDelegate((TextView) null));
        assertEquals("textView cannot be null", error.getMessage());
    }

    @Test
    public void holdsLoadHost() {
        LoadHost host = new LoadHost();
        CompatDelegate loader = new CompatDelegate(host);
        // A LoadHost gives kind 25 and is kept itself as the delegate.
        assertEquals(25, loader.kind);
        assertSame(host, loader.delegate);
    }
}
