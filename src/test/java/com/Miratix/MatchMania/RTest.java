/*
 * Robolectric tests check the app's resources at SDK 35: the manifest's label, icon, theme and
 * backup rules, then every field of the app's R class and the websocket library's R class, each
 * resolved through the shared Resources and loaded by type in load.
 */
package com.Miratix.MatchMania;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appLoadsFromManifest() {
    var info = app.getApplicationInfo();
    assertEquals("MatchMania", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.app_icon, info.icon);
    assertEquals(R.style.UnityThemeSelector, info.theme);
    assertEquals(R.xml.backup_rules, info.fullBackupContent);
  }

  @Test
  public void everyIdOfBothRClassesResolves() throws Exception {
    // Both R classes are checked against the same Resources, so the library's IDs must be merged
    // into the app.
    for (Class<?> r : new Class<?>[] {R.class, io.metamask.unity.websocket.R.class}) {
      for (var type : r.getClasses()) {
        for (var f : type.getFields()) {
          int id = f.getInt(null);
          assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
          // Entry names containing dots appear with underscores in R field names.
          assertEquals(f.getName(), res.getResourceEntryName(id).replace('.', '_'));
          load(type.getSimpleName(), id);
        }
      }
    }
  }

  private void load(String type, int id) throws Exception {
    switch (type) {
      case "string" -> assertFalse(res.getString(id).isEmpty());
      case "color" -> res.getColor(id, null);
      case "drawable", "mipmap" -> assertNotNull(res.getDrawable(id, null));
      case "style" -> {
        var theme = res.newTheme();
        theme.applyStyle(id, true);
        // Each style must set windowNoTitle to true, not merely resolve.
        assertTrue(theme.obtainStyledAttributes(new int[] {android.R.attr.windowNoTitle}).getBoolean(0, false));
      }
      case "xml" -> {
        var xml = res.getXml(id);
        xml.next();
        xml.nextTag(); // the root element, or it throws
      }
      // Any type not handled above fails here unless it is id.
      default -> assertEquals("id", type);
    }
  }

  @Test(expected = Resources.NotFoundException.class)
  public void idLeftOutOfRIsNotFound() {
    // Resolving this ID must throw, so no resource may be defined there.
    res.getResourceName(0x7f020000);
  }
}
