/*
 * Turns text into barcode or QR bitmaps with ZXing. The encoder yields a BitMatrix, and each set
 * cell becomes the foreground colour and every other cell white in an ARGB_8888 bitmap.
 * One-dimensional codes can have their content drawn beneath them by addTextBelow, and QR codes
 * can have a logo scaled into the centre by overlayCentered. The QR entry points chain
 * createQrCode, createQrCodeWithLogo (black, logo one fifth of the width), createQrCodeWithOptions
 * (UTF-8, level H error correction, margin 1) and createQrCodeWithHints. Encoding or drawing
 * failures are logged and reported as null.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.youth.banner.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

/**使用 ZXing 產生條碼&QRCode , 可在中央附加圖示
 * 每次產生條碼時只會產生單一條碼(唯圖示可不同)
 */
public final class CodeBitmapFactory {

    /* 產生 Code 128 barcode */
    public static Bitmap createCode128(String content, int width, int height) {
        // No hints are passed, so ZXing's defaults apply.
        return createBarcode(content, com.google.zxing.BarcodeFormat.CODE_128, width, height, null);
    }

    /* 產生一維條碼 (不在圖片下方加上內容原文) */
    public static Bitmap createBarcode(String content,
                                       com.google.zxing.BarcodeFormat format, int width, int height,
                                       Map<com.google.zxing.EncodeHintType, ?> hints) {
        // Bars are drawn in black; showText is false, so the text size 40 is not used.
        return encodeBarcode(content, format, width, height, hints,
                false, 40, Color.BLACK);
    }

    /* 在圖片下方繪製字串內容 */
    private static Bitmap addTextBelow(Bitmap source,
                                       String text, int textSize,
                                       @ColorInt int foreColor, int padding) {
        // A null source gives null, and empty text returns the source bitmap itself rather than a
        // new one.
        if(source == null) {
            return null;
        }else {
            if (TextUtils.isEmpty(text)) {
                return source;
            }
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (width <= 0 || height <= 0) {
            return null;    /* not possible */
        }
        /* 在原圖像下方空出一塊空白繪製文字 */
        Bitmap newBmp = null;
        try {
            // The board grows by textSize plus padding above and below the text. With textSize 40
            // and the padding of 20 that encodeBarcode passes, a 100-pixel-high barcode becomes
            // 180 pixels high.
            Bitmap board = Bitmap.createBitmap(width,
                    height + textSize + padding * 2,    /* NEW SIZE */
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(board);
            canvas.drawBitmap(source, 0f, 0f, null);
            TextPaint pt = new TextPaint();
            pt.setTextSize(textSize);
            pt.setColor(foreColor);
            pt.setTextAlign(Paint.Align.CENTER);
            // Centre alignment makes width / 2 the horizontal middle of the text. The baseline
            // sits at height + textSize / 2 + padding, which is 140 in the example above, and
            // integer division rounds these positions down.
            canvas.drawText(text, width / 2,
                    height + textSize / 2 + padding    /* in the new board */,
                    pt);
            canvas.save();
            canvas.restore();
            newBmp = board;
        } catch (Exception e) {
            LogUtils.w(e.getMessage());
        }
        return newBmp;
    }

    /* 在圖片正中央加上圖示
     * ratio 是圖示寬度占原圖寬度的比例，即縮放後圖示寬度 = ratio * 原圖寬度
     */
    private static Bitmap overlayCentered(Bitmap source,
                                          Bitmap stamp,
                                          @FloatRange(from = 0.0, to = 1.0) float ratio) {
        // A null source gives null; a null stamp returns the source unchanged.
        if(source == null) {
            return null;
        }else if(stamp == null) {
            return source;
        }
        int src_w = source.getWidth();
        int src_h = source.getHeight();
        int stamp_w = stamp.getWidth();
        int stamp_h = stamp.getHeight();
        if(src_w == 0 || src_h == 0) {
            return null;
        }else if(stamp_w == 0 || stamp_h == 0) {
            return source;
        }
        Bitmap newBmp = null;
        /* 根據寬度求出圖示應縮放的比例 */
        float scale = (ratio * src_w) / stamp_w;   /* w/h 是一致的 */
        try {
            Bitmap board = Bitmap.createBitmap(src_w, src_h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(board);
            canvas.drawBitmap(source, 0f, 0f, null);  /* 先印匯入大圖形 */

            // Scaling about the canvas centre and then drawing the stamp at its unscaled centred
            // position keeps it centred after scaling.
            canvas.scale(scale, scale, (src_w / 2), (src_h / 2)); /* 縮放 */
            canvas.drawBitmap(stamp,
                    (src_w - stamp_w) / 2,    /* left = 圖示置中的左邊位置 */
                    (src_h - stamp_h) / 2,    /* top */
                    null);
            canvas.save();
            canvas.restore();
            newBmp = board;
        } catch (Exception e) {
            LogUtils.w(e.getMessage());
        }
        return newBmp;
    }

    /**
     * 產生一維條碼(QRCode 以外)的實作
     *
     * @param content 內容
     * @param format  格式
     * @param width   寬度
     * @param height  高度
     * @param hints   編碼參數
     */
    public static Bitmap encodeBarcode(String content,
                                       com.google.zxing.BarcodeFormat format, int width, int height,
                                       Map<com.google.zxing.EncodeHintType, ?> hints,
                                       boolean showText, int textSize,
                                       @ColorInt int foreColor) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        MultiFormatWriter multiWriter = new MultiFormatWriter();
        try {
            // The pixel buffer is sized from the matrix rather than from width and height, so it
            // always matches what the encoder returned.
            BitMatrix matrix = multiWriter.encode(content, format, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    // Row-major layout puts cell (x, y) at index y * w + x, the order setPixels
                    // reads with stride w.
                    pixels[offset + x] = matrix.get(x, y) ? foreColor : Color.WHITE;  /* 背景 */
                }
            }
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, w, 0, 0, w, h);
            /* 另外在 BMP 下方加上文字 */
            return showText ? addTextBelow(bmp, content, textSize, foreColor,
                    (textSize / 2)) : bmp;
        } catch (WriterException e) {
            // An encoding failure is logged and the method falls through to return null.
            LogUtils.w(e.getMessage());
        }
        return null;
    }

    /**
     * 產生 QRCode (有 LOGO)
     *
     * @param content  內容
     * @param width    寬度
     * @param logo     LOGO
     */
    public static Bitmap createQrCode(String content, int width, Bitmap logo) {
        return createQrCodeWithLogo(content, width, logo, Color.BLACK);
    }

    /**
     * 產生 QRCode (有 LOGO)
     *
     * @param content  內容
     * @param width    寬度
     * @param logo     LOGO
     * @param ratio    LOGO占QRCode 的比率
     * @param fontColor 前景色
     */
    public static Bitmap createQrCodeWithOptions(String content, int width, Bitmap logo,
                                                 @FloatRange(from = 0.0, to = 1.0) float ratio,
                                                 int fontColor) {
        Map<com.google.zxing.EncodeHintType, Object> options = new HashMap<>();
        options.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");  // 設定產生QR CODE內容的編碼
        // Level H tolerates the most unreadable modules, which leaves room for the logo drawn over
        // the centre.
        options.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H);
        options.put(com.google.zxing.EncodeHintType.MARGIN, 1);
        return createQrCodeWithHints(content, width, logo, ratio, options, fontColor);
    }

    /**
     * 產生 QRCode (有 LOGO)
     *
     * @param content  內容
     * @param width    寬度
     * @param logo     LOGO
     * @param ratio    LOGO占QRCode 的比率
     * @param hints    參數 (如果有)
     * @param fontColor 前景色
     */
    public static Bitmap createQrCodeWithHints(String content, int width, Bitmap logo,
                                               @FloatRange(from = 0.0, to = 1.0) float ratio,
                                               Map<com.google.zxing.EncodeHintType, ?> hints,
                                               int fontColor) {
        Bitmap newBitmap = null;
        try {
            BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(content,
                    com.google.zxing.BarcodeFormat.QR_CODE,
                    width, width, hints);
            // The buffer and loops cover exactly width by width cells, reading the matrix at those
            // coordinates.
            int[] pixels = new int[width * width];
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[(y * width) + x] = fontColor;
                    } else {
                        pixels[(y * width) + x] = Color.WHITE;
                    }
                }
            }
            newBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            newBitmap.setPixels(pixels, 0, width, 0, 0, width, width);
            // The logo is overlaid only when one is given, at ratio times the code width.
            return (logo != null) ? overlayCentered(newBitmap, logo, ratio) : newBitmap;
        } catch (Exception e) {
            LogUtils.w(e.getMessage());
        }
        return null;
    }

    /**
     * 產生 QRCode (有 LOGO)
     *
     * @param content   內容
     * @param width     寬度
     * @param logo      LOGO
     * @param fontColor 前景色
     */
    public static Bitmap createQrCodeWithLogo(String content, int width, Bitmap logo, int fontColor) {
        /* LOGO大小 = 1/5 */
        return createQrCodeWithOptions(content, width, logo, 0.2f, fontColor);
    }
}
