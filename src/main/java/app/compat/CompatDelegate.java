/*
 * Routes one object through one of many unrelated roles: a constructor stores a role number in
 * kind and a matching delegate object, and each interface method casts delegate to the one type
 * its role needs. Some constructors choose the delegate by SDK level or by the role number, such
 * as an XML parser factory for parseXml, a content provider client for queryProvider, a merged
 * media period for finishBuild and onTracksAvailable, or an insets controller. A method called on
 * an instance whose delegate has another runtime type fails at its cast. Only close reads kind
 * after construction.
 */
package app.compat;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import actionbar.ToolbarMenuBridge;

import audio.AttributesBuilderApi26;

import audiocompat.AttributesBuilderBase;

import callback.ResultCallback;

import caps.CapabilityFlags;

import concurrent.CompleterResolver;
import concurrent.ResultCompleter;

import fonts.FontEntry;
import fonts.FontSource;

import fontquery.ProviderQuery;

import fontstyle.FontStyleReader;

import future.CombinedFuture;

import insets.InsetsController;
import insets.InsetsControllerApi30;
import insets.InsetsImpl;
import insets.InsetsListener;
import insets.WindowInsetsState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import layout.ChildLayoutParams;

import legacy.CompatHandle;

import loader.LoadHost;

import manifest.ManifestParser;

import media.AudioAttributesApi29;
import media.AudioAttributesApi32;
import media.AudioSettings;
import media.MimeTypeUtil;
import media.ParserFailure;
import media.TrackFormat;
import media.TrackSet;

import merge.ChildPeriod;
import merge.MergedPeriod;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import parsing.ResponseParser;

import platform.DeviceInfo;

import quirk.TransitionQuirk;
import quirk.ValueQuirk;

import quirks.QuirkSet;

import resource.Releasable;

import session.CapacityPool;
import session.SessionRegistry;
import session.SessionState;
import session.TransitionGroup;

import source.Loadable;
import source.LoaderCallback;
import source.ResultSink;
import source.TrackSetArray;

import state.PendingIntValue;

import stream.SourceInputStream;

import support.Checks;
import support.ResourceHandle;
import support.ResourceHandleApi30;

import text.TextViewHelper;

import widget.MenuItemClickListener;
import widget.ToolbarMenuListener;

/**
 * Adapter whose behaviour depends on {@link #kind}, the role it was created for.
 */
public final class CompatDelegate
        implements MenuCallback, MenuItemClickListener, CompleterResolver, InsetsListener, ProviderQuery,
        FontStyleReader, LoaderCallback, ResponseParser, Releasable, ResultCallback {

    /**
     * Assigned exactly once by each constructor; its runtime type depends on kind and sometimes on
     * the SDK level, and it may be null for the content provider and quirk roles.
     */
    public final Object delegate;
    public int kind;

    /**
     * Three outcomes: kind 27 stores a CapacityPool of 20, kind 28 stores an XmlPullParserFactory,
     * and any other kind, for example 5, stores an audio attributes builder made with argument 2.
     * Factory failures are rethrown as RuntimeException, so the checked exception in the signature
     * is not thrown from here.
     */
    public CompatDelegate(int kind) throws XmlPullParserException {
        this.kind = kind;
        if (kind != 27) {
            if (kind != 28) {
                // Builders with API 26 behaviour are used only on SDK 26 and later; older devices
                // get the base builder.
                this.delegate = Build.VERSION.SDK_INT >= 26
                        ? new AttributesBuilderApi26(2)
                        : new AttributesBuilderBase(2);
                return;
            }
            try {
                this.delegate = XmlPullParserFactory.newInstance();
                return;
            } catch (XmlPullParserException e) {
                throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
            }
        }
        this.delegate = new CapacityPool(20);
    }

    public CompatDelegate(TextView view) {
        this.kind = 22;
        // The null check runs before the helper is built, so a null view fails here with this
        // message.
        Checks.checkNotNull(view, "textView cannot be null");
        this.delegate = new TextViewHelper(view);
    }

    public CompatDelegate(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public CompatDelegate(LoadHost host) {
        // Stores the host as the delegate under kind 25.
        this(25, host);
    }

    public CompatDelegate(MergedPeriod mergedPeriod) {
        // Kind 26; finishBuild and onTracksAvailable cast the delegate back to MergedPeriod.
        this(26, mergedPeriod);
    }

    public CompatDelegate(View view) {
        this.kind = 18;
        InsetsController controller;
        // On API 30 and later the view is also assigned to the controller's field after
        // construction; older levels use the base controller.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 controllerApi30 = new InsetsControllerApi30(view);
            controller = controllerApi30;
            controllerApi30.view = view;
        } else {
            controller = new InsetsController(view);
        }
        this.delegate = controller;
    }

    public CompatDelegate(WindowInsetsController windowInsetsController) {
        this.kind = 18;
        // Built without a view and attached straight to an existing platform controller.
        InsetsControllerApi30 controller = new InsetsControllerApi30(null);
        controller.controller = windowInsetsController;
        this.delegate = controller;
    }

    public CompatDelegate(Context context, Uri uri) {
        this.kind = 16;
        // The unstable client can be null when no provider matches the uri; queryProvider and
        // close both check for that.
        this.delegate = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public CompatDelegate(AudioSettings settings) {
        this.kind = 24;
        AudioAttributes.Builder builder = new AudioAttributes.Builder()
                .setContentType(settings.contentType)
                .setFlags(settings.flags)
                .setUsage(settings.usage);
        // Uses DeviceInfo.sdkInt, not Build.VERSION.SDK_INT; capture policy is added from 29 and
        // spatialization from 32, both on the same builder before build().
        int sdkInt = DeviceInfo.sdkInt;
        if (sdkInt >= 29) {
            AudioAttributesApi29.apply(builder, settings.allowedCapturePolicy);
        }
        if (sdkInt >= 32) {
            AudioAttributesApi32.apply(builder, settings.spatializationBehavior);
        }
        this.delegate = builder.build();
    }

    public CompatDelegate(AudioSettings settings, int unused) {
        // The second argument is ignored; this behaves exactly like the one-argument constructor.
        this(settings);
    }

    public CompatDelegate(FontSource source) {
        this.kind = 14;
        this.delegate = source;
    }

    /**
     * Kind 6 stores the TransitionQuirk itself, possibly null, which notifyTransitions tests; any
     * other kind stores the ValueQuirk's value, or null when that quirk is absent.
     */
    public CompatDelegate(QuirkSet quirks, int kind) {
        this.kind = kind;
        if (kind != 6) {
            ValueQuirk quirk = (ValueQuirk) quirks.get(ValueQuirk.class);
            this.delegate = quirk == null ? null : quirk.value;
            return;
        }
        this.delegate = quirks.get(TransitionQuirk.class);
    }

    /**
     * Kind 10 makes close call ResourceHandle.close on either handle.
     */
    public static CompatDelegate create() {
        return (Build.VERSION.SDK_INT >= 30)
                ? new CompatDelegate(10, new ResourceHandleApi30())
                : new CompatDelegate(10, new CompatHandle(14));
    }

    /**
     * Packs 0 for a null or non-image MIME type, 1 for an image type not listed as decodable on
     * this SDK, and 4 for a decodable one. For example "image/avif" gives 1 on SDK 33 and 4 on SDK
     * 34, and an image type outside the switch stays 1. Only the first packed slot is set; the
     * other three are 0.
     */
    public final int getImageSupportFlags(TrackFormat format) {
        int flags;
        String mimeType = format.sampleMimeType;
        if (mimeType == null || !MimeTypeUtil.isImage(mimeType)) {
            flags = 0;
        } else {
            flags = 1;
            int sdkInt = DeviceInfo.sdkInt;
            switch (mimeType) {
                case "image/avif":
                    if (sdkInt >= 34) {
                        flags = 4;
                    }
                    break;
                case "image/heic":
                case "image/heif":
                    if (sdkInt >= 26) {
                        flags = 4;
                    }
                    break;
                case "image/jpeg":
                case "image/webp":
                case "image/bmp":
                case "image/png":
                    flags = 4;
                    break;
                default:
                    break;
            }
        }
        return CapabilityFlags.pack(flags, 0, 0, 0);
    }

    @Override
    public final int getWeight(Object font) {
        // The argument must be a FontEntry or the cast fails; isItalic has the same rule.
        return ((FontEntry) font).weight;
    }

    @Override
    public final boolean isItalic(Object font) {
        return ((FontEntry) font).italic;
    }

    /**
     * Notifies the sessions listed before {@code state} around applying the transition.
     */
    public final void notifyTransitions(SessionState state, ArrayList before, ArrayList after,
            TransitionGroup group) {
        // Runs only when a TransitionQuirk was stored. Sessions in before that come ahead of state
        // are collected; if state is absent, every session is. LinkedHashSet keeps list order and
        // drops repeats. Example: before = [A, B, state, C] notifies A then B.
        if ((TransitionQuirk) this.delegate != null) {
            Set<SessionState> earlier = new LinkedHashSet<>();
            for (SessionState other : (ArrayList<SessionState>) before) {
                if (other == state) {
                    break;
                }
                earlier.add(other);
            }
            for (SessionState other : earlier) {
                other.beforeTransition(other);
            }
        }
        // The transition is applied whether or not the quirk exists, always between the two
        // notification passes.
        SessionRegistry.applyTransition(group.target, state);
        // Same collection rule as the first pass, but over after and calling afterTransition.
        if ((TransitionQuirk) this.delegate != null) {
            Set<SessionState> earlier = new LinkedHashSet<>();
            for (SessionState other : (ArrayList<SessionState>) after) {
                if (other == state) {
                    break;
                }
                earlier.add(other);
            }
            for (SessionState other : earlier) {
                other.afterTransition(other);
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuModel menu, MenuItem menuItem) {
        // Returns true when a listener exists and either the toolbar's menu host consumes the
        // selection or a menu listener exists whose window callback handles the item as an
        // options-panel selection; otherwise false. The listener is cast to CompatDelegate whose
        // delegate is a Toolbar.
        MenuItemClickListener listener = ((ActionMenuView) this.delegate).menuItemClickListener;
        boolean handled = false;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((CompatDelegate) listener).delegate;
            if (!toolbar.menuHost.consumesSelection()) {
                ToolbarMenuListener menuListener = toolbar.menuListener;
                if (menuListener == null
                        || !((ToolbarMenuBridge) menuListener).owner.windowCallback
                                .onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem)) {
                    return handled;
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public final void onMenuModeChange(MenuModel menu) {
        // Forwards the mode change only when the ActionMenuView has a callback set.
        MenuCallback callback = ((ActionMenuView) this.delegate).menuCallback;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    @Override
    public final Object setFutureResult(ResultCompleter completer) {
        // The completer can be set once; a second call fails this state check before overwriting
        // it.
        Checks.checkState("The result can only set once!", ((CombinedFuture) this.delegate).completer == null);
        ((CombinedFuture) this.delegate).completer = completer;
        return "ListFuture[" + this + "]";
    }

    @Override
    public final Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs) {
        // Returns null when no client was acquired or when the remote call throws. The selection
        // has one placeholder, filled from selectionArgs; sort order and cancellation are left
        // null.
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.delegate;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.delegate;
        // Work happens only when the insets differ from the stored ones; Objects.equals also
        // covers a null lastInsets. The status bar background is drawn when the top inset is
        // positive, and drawing is skipped only when neither that nor a view background needs it.
        if (!Objects.equals(coordinatorLayout.lastInsets, insets)) {
            coordinatorLayout.lastInsets = insets;
            coordinatorLayout.drawStatusBarBackground = insets.getTopInset() > 0;
            coordinatorLayout.setWillNotDraw(
                    !(coordinatorLayout.drawStatusBarBackground || coordinatorLayout.getBackground() != null));
            InsetsImpl impl = insets.impl;
            // Scans children that fit system windows and have a behavior, stopping once the insets
            // report consumed.
            if (!impl.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View childAt = coordinatorLayout.getChildAt(index);
                    if (childAt.getFitsSystemWindows()
                            && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null
                            && impl.isConsumed()) {
                        break;
                    }
                }
            }
            // Layout is requested for every change; the insets are returned unchanged in both
            // cases.
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public final void onSourceError(Object result) {
        ((ResultSink) this.delegate).getClass();
        throw null;
    }

    @Override
    public final void onTracksAvailable(Loadable loadable) {
        ChildPeriod period = (ChildPeriod) loadable;
        // Asks the merged period's callback for another load, passing the merged period rather
        // than the child.
        MergedPeriod mergedPeriod = (MergedPeriod) this.delegate;
        mergedPeriod.callback.onLoadRequested(mergedPeriod);
    }

    public final void clearAndNotify() {
        // Clears the pending value under the reference's own lock and refreshes only when a value
        // was pending and differs from the current one. Example: pending 5 with current 3
        // refreshes; pending 3 with current 3 does not.
        PendingIntValue value = (PendingIntValue) this.delegate;
        AtomicReference<Integer> pendingValue = value.pendingValue;
        synchronized (pendingValue) {
            Integer pending = pendingValue.getAndSet(null);
            if (pending != null && pending.intValue() != value.currentValue()) {
                value.refresh();
            }
        }
    }

    @Override
    public final void close() {
        // Kind 10 closes the ResourceHandle; every other kind treats the delegate as a possibly
        // null ContentProviderClient and releases it.
        switch (this.kind) {
            case 10:
                ((ResourceHandle) this.delegate).close();
                return;
            default: {
                ContentProviderClient contentProviderClient = (ContentProviderClient) this.delegate;
                if (contentProviderClient != null) {
                    contentProviderClient.release();
                }
                return;
            }
        }
    }

    /**
     * Once every child period is prepared, collects their track sets and reports the merged period.
     */
    public final void finishBuild() {
        MergedPeriod mergedPeriod = (MergedPeriod) this.delegate;
        // Each call counts one prepared child; the merge runs once the count reaches zero or
        // below. Two passes follow: the first sizes the array, the second copies. Example:
        // children with 2 and 3 groups give 5 slots, positions 0 to 1 from the first and 2 to 4
        // from the second.
        int remaining = mergedPeriod.pendingChildPrepareCount - 1;
        mergedPeriod.pendingChildPrepareCount = remaining;
        if (remaining <= 0) {
            ChildPeriod[] periods = mergedPeriod.periods;
            int total = 0;
            for (ChildPeriod period : periods) {
                // Checked before every read of trackGroups, in both passes.
                period.checkPrepared();
                total += period.trackGroups.length;
            }
            TrackSet[] trackSets = new TrackSet[total];
            int position = 0;
            for (ChildPeriod period : periods) {
                period.checkPrepared();
                int count = period.trackGroups.length;
                for (int trackIndex = 0; trackIndex < count; trackIndex++) {
                    period.checkPrepared();
                    trackSets[position] = period.trackGroups.get(trackIndex);
                    position++;
                }
            }
            // Stored before the callback runs so the callback sees the merged groups.
            mergedPeriod.trackGroups = new TrackSetArray(trackSets);
            mergedPeriod.callback.onPeriodPrepared(mergedPeriod);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        ((ResultSink) this.delegate).getClass();
        throw null;
    }

    @Override
    public final Object parseXml(Uri uri, SourceInputStream input) throws IOException {
        try {
            // Each call gets a fresh parser from the shared factory; a null encoding lets the
            // parser detect it. Malformed XML becomes a parser failure, while IOException
            // propagates.
            XmlPullParser parser = ((XmlPullParserFactory) this.delegate).newPullParser();
            parser.setInput(input, null);
            return new ManifestParser(uri.toString()).parse(parser);
        } catch (XmlPullParserException e) {
            throw ParserFailure.forMalformedInput(null, e);
        }
    }
}
