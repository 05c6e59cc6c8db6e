/*
 * Converts and combines packed Android ARGB color ints. One method turns XYZ coordinates into an
 * sRGB color with each channel clamped to 0..255. The others mix two colors linearly, lay one
 * color over another using their alpha values, or replace only the alpha byte. Each method is
 * static and takes all its input from its arguments.
 */
package app.color;

import android.graphics.Color;

public abstract class ColorUtils {
   public static final ThreadLocal threadLocal = new ThreadLocal();

   /**
    * Uses the standard XYZ-to-linear-sRGB (D65) matrix on inputs scaled so that white has Y = 100,
    * hence the division by 100. It then applies the sRGB transfer curve: 1/2.4 is the exponent,
    * and values up to 0.0031308 get the linear 12.92 slope. For example, x = y = z = 0 gives
    * black.
    */
   public static int xyzToRgb(double x, double y, double z) {
      double red = (-0.4986D * z + (-1.5372D * y + 3.2406D * x)) / 100.0D;
      double green = (0.0415D * z + (1.8758D * y + -0.9689D * x)) / 100.0D;
      double blue = (1.057D * z + (-0.204D * y + 0.0557D * x)) / 100.0D;
      if(red > 0.0031308D) {
         red = 1.055D * Math.pow(red, 0.4166666666666667D) - 0.055D;
      } else {
         red *= 12.92D;
      }

      if(green > 0.0031308D) {
         green = 1.055D * Math.pow(green, 0.4166666666666667D) - 0.055D;
      } else {
         green *= 12.92D;
      }

      if(blue > 0.0031308D) {
         blue = 1.055D * Math.pow(blue, 0.4166666666666667D) - 0.055D;
      } else {
         blue *= 12.92D;
      }

      // Out-of-gamut XYZ can give negative channels or channels above 1, so the rounded byte is
      // clamped to 0..255 before Color.rgb.
      int redValue = (int)Math.round(255.0D * red);
      if(redValue < 0) {
         redValue = 0;
      } else {
         redValue = Math.min(redValue, 255);
      }

      int greenValue = (int)Math.round(255.0D * green);
      if(greenValue < 0) {
         greenValue = 0;
      } else {
         greenValue = Math.min(greenValue, 255);
      }

      int blueValue = (int)Math.round(255.0D * blue);
      if(blueValue < 0) {
         blueValue = 0;
      } else {
         blueValue = Math.min(blueValue, 255);
      }

      return Color.rgb(redValue, greenValue, blueValue);
   }

   /**
    * Ratio 0 returns color1 and 1 returns color2. Each channel is truncated, not rounded: red 255
    * and 0 at ratio 0.5 gives 127.5, which becomes 127.
    */
   public static int blendColors(int color1, int color2, float ratio) {
      float inverseRatio = 1.0F - ratio;
      float alpha = (float)Color.alpha(color2) * ratio + (float)Color.alpha(color1) * inverseRatio;
      float red = (float)Color.red(color2) * ratio + (float)Color.red(color1) * inverseRatio;
      float green = (float)Color.green(color2) * ratio + (float)Color.green(color1) * inverseRatio;
      return Color.argb((int)alpha, (int)red, (int)green, (int)((float)Color.blue(color2) * ratio + (float)Color.blue(color1) * inverseRatio));
   }

   /**
    * Source-over compositing with foreground on top: the result alpha is 255 -
    * (255-ab)(255-af)/255. A fully opaque background always gives alpha 255. With background alpha
    * 255 and foreground alpha 128, red = (rb*255*127 + rf*255*128) / (255*255).
    */
   public static int compositeColors(int foreground, int background) {
      int backgroundAlpha = Color.alpha(background);
      int foregroundAlpha = Color.alpha(foreground);
      int inverseForegroundAlpha = 255 - foregroundAlpha;
      int alpha = 255 - (255 - backgroundAlpha) * inverseForegroundAlpha / 255;
      int red;
      // Alpha is 0 only when both inputs are fully transparent, and this check keeps the division
      // below from dividing by zero.
      if(alpha == 0) {
         red = 0;
      } else {
         red = (Color.red(background) * backgroundAlpha * inverseForegroundAlpha + Color.red(foreground) * 255 * foregroundAlpha) / (alpha * 255);
      }

      int green;
      if(alpha == 0) {
         green = 0;
      } else {
         green = (Color.green(background) * backgroundAlpha * inverseForegroundAlpha + Color.green(foreground) * 255 * foregroundAlpha) / (alpha * 255);
      }

      int blue;
      if(alpha == 0) {
         blue = 0;
      } else {
         blue = (Color.blue(background) * backgroundAlpha * inverseForegroundAlpha + Color.blue(foreground) * 255 * foregroundAlpha) / (alpha * 255);
      }

      return Color.argb(alpha, red, green, blue);
   }

   public static int setAlpha(int color, int alpha) {
      if(alpha >= 0 && alpha <= 255) {
         // The mask 16777215 keeps the low 24 RGB bits of color and drops its old alpha, then the
         // new alpha goes into the top byte.
         return alpha << 24 | 16777215 & color;
      } else {
         throw new IllegalArgumentException("alpha must be between 0 and 255.");
      }
   }
}
