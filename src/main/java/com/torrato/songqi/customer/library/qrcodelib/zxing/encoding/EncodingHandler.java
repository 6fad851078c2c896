/*
 * Turns a string into a square QR code bitmap. ZXing's MultiFormatWriter encodes the text into a
 * BitMatrix, which is copied cell by cell into an int pixel array and then into an ARGB_8888
 * Bitmap. Set cells become opaque black. Unset cells keep the array's default 0, which in ARGB is
 * fully transparent rather than white.
 */
package com.torrato.songqi.customer.library.qrcodelib.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class EncodingHandler
{
    // 黑色, 也可以设置自己喜欢的颜色
    private static final int BLACK = 0xff000000;

    /**
     * 把字符串转换为固定大小的二维码
     * 
     * @param content
     * @param cellSize
     * @return
     * @throws WriterException
     */
    public static Bitmap createQRCode(String content, int cellSize) throws WriterException
    {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // cellSize is passed as both width and height, so the requested matrix is square. The
        // UTF-8 hint makes non-ASCII text, such as Chinese, encode as UTF-8 bytes.
        BitMatrix matrix = new MultiFormatWriter().encode(content,
                BarcodeFormat.QR_CODE, cellSize, cellSize, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row by row, so cell (x, y) lands at y * width + x; in a 200-wide
        // image, (3, 2) maps to index 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                if (matrix.get(x, y))
                {
                    pixels[y * width + x] = BLACK;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // Offset 0 and stride width copy the whole array into the bitmap, starting at its top-left
        // corner.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
