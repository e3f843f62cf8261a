/*
 * Provides two shared values: a data directory path, built once under the external storage root
 * when the class loads and logged then, and a fixed table of colour ints.
 * CalcUtils.shareCalculation writes attachments under dataDir.
 */
package app.calc.ui;

import android.os.Environment;
import android.util.Log;

import text.StringBuilderFactory;

public class ColorPalette {
    public static final String dataDir;
    static {
        String path = Environment.getExternalStorageDirectory().getPath() + "/scentific_calculator";
        dataDir = path;
        Log.e("jkjekgjjg", StringBuilderFactory.create("static initializer: ").append(path).toString());
    }
    /**
     * Every entry has FF in the top byte, so all are fully opaque; the array is public and can be
     * changed by any caller.
     */
    public static int[] themeColors = new int[]{
            0xFF8FBC8F,
            0xFF0099CC,
            0xFFFFA000,
            0xFFFF0000,
            0xFF008080,
            0xFF808080,
            0xFFA02820,
            0xFFFF00FF,
            0xFF008000,
            0xFF800000,
            0xFF808000,
            0xFF800080,
            0xFFC0C0C0,
            0xFFF080F0,
            0xFFCC0000,
            0xFF8E2323,
            0xFF2599DE,
            0xFFFFC0CB,
            0xFFC49545,
            0xFFE04006,
            0xFFE0218A,
            0xFFF6CC84,
            0xFF099B7B,
            0xFF69F3D6,
            0xFFF99824,
            0xFFFEBD44,
            0xFF964B00,
            0xFF000080,
            0xFF800000,
    };
}
