/*
 * Builds a lookup from SourceType ordinal to switch case number once, at class load: ordinals 4,
 * 2, 3, 1 and 0 give cases 1 through 5, so, for example, a constant with ordinal 3 selects case 3.
 */
package app.webdav;

import com.solvitec.tv.core.audio.model.SourceType;

/**
 * Maps SourceType ordinals to the case numbers of a switch over SourceType.
 */
public abstract class SourceTypeMap {
    public static final int[] $SwitchMap$com$solvitec$tv$core$audio$model$SourceType;

    static {
        // The array is sized to the enum's constant count, so any ordinal above 4 keeps the
        // default 0.
        int[] map = new int[SourceType.values().length];
        // Each entry is guarded on its own, so a NoSuchFieldError leaves just that slot at 0.
        try {
            SourceType.Companion companion = SourceType.Companion;
            map[4] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SourceType.Companion companion = SourceType.Companion;
            map[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SourceType.Companion companion = SourceType.Companion;
            map[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SourceType.Companion companion = SourceType.Companion;
            map[1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            SourceType.Companion companion = SourceType.Companion;
            map[0] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$solvitec$tv$core$audio$model$SourceType = map;
    }
}
