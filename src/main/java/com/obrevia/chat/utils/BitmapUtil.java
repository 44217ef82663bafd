/*
 * Shrinks a local image file and stores the result: compressImage decodes it at a reduced sample
 * rate, re-encodes it as JPEG at falling quality until it fits about 100 KB, then writes it into a
 * folder on external storage and returns that file's path. isImageUrl is a separate string check
 * on a path's prefix and extension.
 */
package com.obrevia.chat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Re-encodes the bitmap as JPEG in memory and decodes the bytes back, so the caller gets a
     * bitmap whose pixels carry the JPEG loss of the last quality tried.
     */
    private static Bitmap compressToLimit(Bitmap baseBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Size is checked in whole KB by integer division, so anything under 101 KB stops the
        // loop. The first retry repeats quality 100, then 90, 80 and so on down to 0, after which
        // options is -10 and the loop ends whatever the size.
        while (baos.toByteArray().length/1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            baseBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray()); // 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap finalBitmap = BitmapFactory.decodeStream(isBm, null, null); // 把ByteArrayInputStream数据生成图片
        return finalBitmap;
    }

    /**
     * @param imagePath Compress image and return the path after compress
     */
    public static String compressImage(String imagePath) {
        // Takes the text after the last '/', or the whole path when there is no slash, since
        // lastIndexOf gives -1 and the substring then starts at 0.
        String imgName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        Bitmap bitmap = decodeSampled(imagePath);//压缩图片
        return saveBitmap(imgName, bitmap);
    }

    /**
     * 按采样率加载后再质量压缩
     */
    private static Bitmap decodeSampled(String filePath) {
        // The first decode only fills outWidth and outHeight, so the sample size can be picked
        // without loading the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//设置true不加载图片到内存
        //加载文件
        BitmapFactory.decodeFile(filePath, options);
        //之后按采样率加载进内存
        options.inJustDecodeBounds = false;
        float width = options.outWidth;
        float height = options.outHeight;
        int inSampleSize = 1;
        // Wide or square images over 480 px wide are scaled by width, e.g. 1920x1080 gives
        // 1920/480 = 4; tall images over 800 px high are scaled by height, e.g. 1080x2400 gives
        // 2400/800 = 3. Anything smaller keeps 1.
        if (width >= height && width > 480) {
            inSampleSize = (int) (width / 480);
        } else if (width < height && height > 800) {
            inSampleSize = options.outHeight / 800;
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;
        // BitmapFactory rounds a sample size that is not a power of two down to one, so 3 decodes
        // at half size.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        bitmap = compressToLimit(bitmap);
        return bitmap;
    }

    /**
     * 是否是图片链接
     */
    public static boolean isImageUrl(String pathName) {
        if (pathName == null) {
            return false;
        }
        // The extension check is case-sensitive and does not require a dot before the extension.
        if (pathName.endsWith("png")|| pathName.endsWith("jpg") || pathName.endsWith("webp") || pathName.endsWith("jpeg")) {
            // The length test keeps substring(0, 5) in range; "http" also matches "https".
            if (pathName.length() > 4 && pathName.substring(0, 5).startsWith("http")) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param bitName 名称
     */
    private static String saveBitmap(String bitName, Bitmap mBitmap) {
        // The target is a "chdd" folder at the root of external storage, and mkdir creates only
        // that one level.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/chdd/";
        String fileName = path + bitName;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();//文件不存在，创建
        }
        file = new File(fileName);
        try {
            // createNewFile returns false for an existing file, and FileOutputStream then
            // truncates it, so a same-named image overwrites the earlier one.
            file.createNewFile(); //创建文件
            FileOutputStream fOut = new FileOutputStream(file);//根据路径和文件参数，得到文件流
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);//压缩图片
            fOut.flush();
            fOut.close();//关闭
        } catch (IOException e) {
            // On an IOException the path is still returned, even though the file may be missing or
            // incomplete.
            e.printStackTrace();
        }
        return fileName;
    }
}
