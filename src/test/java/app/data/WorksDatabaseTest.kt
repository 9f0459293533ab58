/*
 * Checks that a database file left at version 2 opens through AppDatabase's migration and still
 * accepts works afterwards. The old schema is written by hand with the platform SQLite API.
 * AppDatabase's cached instance is then cleared by reflection so that getInstance opens that file
 * again. Finally the old row is read back, and a WorkResource goes through insert and delete.
 */
package app.data

import android.content.Context
import com.cydalin.aigc.data.AppDatabase
import com.cydalin.aigc.data.WorkResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** A version-2 database (old saved pictures only) opens through the 2→3 migration and keeps works. */
@RunWith(RobolectricTestRunner::class)
class WorksDatabaseTest {
    @Test
    fun versionTwoDatabaseMigratesAndKeepsItsRows() {
        val app = RuntimeEnvironment.getApplication()
        app.openOrCreateDatabase("appdb.db", Context.MODE_PRIVATE, null).use { db ->
            db.execSQL("CREATE TABLE save_resources (saveImgPath TEXT NOT NULL, ratio REAL NOT NULL, userId INTEGER, saveTime INTEGER NOT NULL, text TEXT, createRatio TEXT, style TEXT, sourceImagePath TEXT, strength REAL NOT NULL, maskPath TEXT, PRIMARY KEY(saveImgPath))")
            db.execSQL("INSERT INTO save_resources (saveImgPath, ratio, userId, saveTime, strength) VALUES ('/old.jpg', 1.0, 7, 5, 0.0)")
            // Setting the version to 2 makes the database builder see this file as version 2 when
            // it opens it, so the migration runs.
            db.version = 2
        }
        // Without this reset, getInstance could return a database opened earlier in the process
        // and skip the migration.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val db = AppDatabase.getInstance(app)
        assertEquals("/old.jpg", db.saveResourceDao().getResourceByUser(7).single().saveImgPath)

        val folder = File(app.filesDir, "work").apply { mkdirs() }
        val work = WorkResource().apply { userId = 7; rootPath = folder.path; imagePath = "$rootPath/1.jpg"; saveTime = 9 }
        work.insert(app)
        // The generated key is read back by user and image path before the ids are compared.
        work.id = db.workResourceDao().getPrimaryKeyByUserAndImage(7, work.imagePath).single()
        assertEquals(work.id, db.workResourceDao().getResourceByUser(7).single().id)
        work.delete(app)
        assertEquals(0, db.workResourceDao().getResourceByUser(7).size)
        // delete removes the row and also the work's folder.
        assertFalse(folder.exists())
    }
}
