/* The migration flags of a RoomDatabase.Builder, which Room keeps private, as properties that can be written. */
package com.solvitec.tv.core.data.db

import androidx.room.RoomDatabase

/**
 * The builder's requireMigration flag as fallbackToDestructiveMigration() writes it: writing false
 * lets Room drop and recreate the tables on a version change. The flag itself is private to Room.
 */
var RoomDatabase.Builder<*>.requireMigration: Boolean
    get() = throw UnsupportedOperationException("Room keeps requireMigration private")
    set(value) {
        if (!value) fallbackToDestructiveMigration()
    }

/**
 * The builder's allowDestructiveMigrationOnDowngrade flag. fallbackToDestructiveMigration() writes
 * it beside requireMigration; Room has no public call that sets it alone
 * (fallbackToDestructiveMigrationOnDowngrade() would set requireMigration back to true).
 */
var RoomDatabase.Builder<*>.allowDestructiveMigrationOnDowngrade: Boolean
    get() = throw UnsupportedOperationException("Room keeps allowDestructiveMigrationOnDowngrade private")
    set(value) {
        if (value) fallbackToDestructiveMigration()
    }
