/*
 * Provides one process-wide Room database holding the save_resources and work_resource tables at
 * schema version 3, with a DAO for each. getInstance builds it lazily. The build registers the 1→2
 * and 2→3 migrations so that older database files upgrade step by step.
 */
package com.cydalin.aigc.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bumptech.glide.util.Util
import app.log.Logger

@Database(
    entities = [SaveResource::class, WorkResource::class],
    version = 3,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun saveResourceDao(): SaveResourceDao
    abstract fun workResourceDao(): WorkResourceDao

    companion object {
        private const val TAG = "AppDatabase"
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The volatile read skips the lock once the database is built. The second check inside
         * synchronized stops two threads that both saw null from building two databases.
         */
        fun getInstance(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        /**
         * Adds the six SaveResource columns after the first four. strength is NOT NULL, so
         * existing rows need the 0.0 default, while the nullable text columns start as null.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE save_resources  ADD COLUMN text TEXT")
                database.execSQL("ALTER TABLE save_resources  ADD COLUMN createRatio TEXT")
                database.execSQL("ALTER TABLE save_resources  ADD COLUMN style TEXT")
                database.execSQL("ALTER TABLE save_resources  ADD COLUMN sourceImagePath TEXT")
                database.execSQL("ALTER TABLE save_resources  ADD COLUMN strength REAL NOT NULL DEFAULT 0.0")
                database.execSQL("ALTER TABLE save_resources  ADD COLUMN maskPath TEXT")
            }
        }

        /**
         * The column types, nullability and defaults must agree with the WorkResource entity, or
         * Room's schema check fails when the database opens. IF NOT EXISTS lets this run without
         * error if the table is already there.
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d(TAG, "migrate isMainThread: ${Util.isOnMainThread()}")
                val sql = buildString {
                    append("CREATE TABLE IF NOT EXISTS work_resource ")
                    append("(")
                    append("id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                    append("userId INTEGER NOT NULL, ")
                    append("category INTEGER NOT NULL, ")
                    append("rootPath TEXT DEFAULT \"\" NOT NULL ,")
                    append("imagePath TEXT DEFAULT \"\" NOT NULL , ")
                    append("ratio REAL NOT NULL, ")
                    append("saveTime INTEGER NOT NULL")
                    append(")")
                }
                database.execSQL(sql)
            }
        }

        /**
         * Uses the application context so the singleton holds no Activity. A version 1 file runs
         * MIGRATION_1_2 and then MIGRATION_2_3.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java, "appdb.db"
            )
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .allowMainThreadQueries()
                .build()
        }
    }
}
