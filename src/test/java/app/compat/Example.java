/*
 * A runnable walkthrough that prints four uses of CompatDelegate under Robolectric. It parses a
 * small manifest, reports image support flags for three MIME types, queries fonts from the
 * registered FontsProvider and merges two prepared child periods. Each part builds its own
 * delegate, so the parts share no state. The font part works only after its provider is
 * registered.
 */
package app.compat;

import android.database.Cursor;
import android.net.Uri;
import java.io.ByteArrayInputStream;
import manifest.ManifestParser;
import media.TrackFormat;
import media.TrackSet;
import merge.ChildPeriod;
import merge.MergedPeriod;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import provider.FontsProvider;
import source.TrackSetArray;
import stream.SourceInputStream;

/** CompatDelegate as a caller uses it, under Robolectric: mvn -B test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        String xml = "<MPD type=\"static\"><Period id=\"p1\"/></MPD>";
        // The delegate built with 28 returns the ManifestParser itself, with root and the base URI
        // filled in.
        ManifestParser manifest = (ManifestParser) new CompatDelegate(28).parseXml(Uri.parse("https://example.com/a.mpd"),
                new SourceInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
        System.out.println("root " + manifest.root.name + manifest.root.attributes + ", base " + manifest.baseUri);

        for (String type : new String[] {"image/png", "image/gif", "video/mp4"}) {
            // A new delegate is made for each type. image/png and image/gif are image types, while
            // video/mp4 is expected to report 0.
            System.out.println(type + " support flags: " + new CompatDelegate(0, null).getImageSupportFlags(new TrackFormat(type)));
        }

        Robolectric.setupContentProvider(FontsProvider.class, "fonts");
        Uri uri = Uri.parse("content://fonts/list");
        CompatDelegate fonts = new CompatDelegate(RuntimeEnvironment.getApplication(), uri);
        Cursor rows = fonts.queryProvider(uri, null, new String[] {"Roboto"});
        // Columns 0 to 2 are the provider cursor's name, weight and italic, and italic prints as 0
        // or 1.
        while (rows.moveToNext()) {
            System.out.println("font " + rows.getString(0) + " weight " + rows.getInt(1) + " italic " + rows.getInt(2));
        }
        // Releases the provider client that the delegate acquired.
        fonts.close();

        ChildPeriod first = new ChildPeriod(), second = new ChildPeriod();
        MergedPeriod merged = new MergedPeriod(new MergedPeriod.Callback() {
            public void onLoadRequested(MergedPeriod period) {
            }

            public void onPeriodPrepared(MergedPeriod period) {
                System.out.println("prepared, merged track sets: " + period.trackGroups.length);
            }
        }, first, second);
        first.trackGroups = new TrackSetArray(new TrackSet(), new TrackSet());
        second.trackGroups = new TrackSetArray(new TrackSet());
        CompatDelegate period = new CompatDelegate(merged);
        // Both children are prepared before this first call, so it can merge 2 + 1 track sets, and
        // onPeriodPrepared then prints 3.
        period.finishBuild();
        period.finishBuild();
    }
}
