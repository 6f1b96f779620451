/*
 * Checks StorageFiles.getFile2 with external storage mounted. The internal choice gives save.dat
 * in the app's files directory, and the external choice gives null here.
 */
package norrolio.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageFilesTest {
    @Test
    public void internalFileIsInTheAppFilesDirAndExternalNeedsWritePermission() {
        Context context = RuntimeEnvironment.getApplication();
        // Storage is reported mounted, so the null below cannot come from unmounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(new File(context.getFilesDir(), "save.dat"), StorageFiles.getFile2(context, "save.dat", true));
        assertNull(StorageFiles.getFile2(context, "save.dat", false));
    }
}
