/*
 * Builds a lookup from SourceType ordinal to switch case number once, at class load, so a switch
 * can index this array: ordinals 4, 3 and 2 give cases 1, 2 and 3, and every other slot stays 0.
 */
package app.webdav;

import com.solvitec.tv.core.audio.model.SourceType;

/**
 * Maps SourceType ordinals to the case numbers of a switch over SourceType.
 */
public abstract class WebDavSourceTypeMap {
    public static final int[] $SwitchMap$com$solvitec$tv$core$audio$model$SourceType;

    static {
        int[] map = new int[SourceType.values().length];
        // A NoSuchFieldError skips only this entry and leaves its slot 0 instead of failing class
        // initialization.
        try {
            SourceType.Companion companion = SourceType.Companion;
            map[4] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SourceType.Companion companion = SourceType.Companion;
            map[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SourceType.Companion companion = SourceType.Companion;
            map[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$solvitec$tv$core$audio$model$SourceType = map;
    }
}
