/*
 * Chooses a map logo bitmap for the current map state and hands it to the controller, using
 * district rules parsed from a JSON config. updateLogo finds the first district whose level range
 * contains the current level and asks it for a logo name and URL. It then tries the memory cache,
 * then a file in the app's logos directory, and finally a background download that fills both
 * caches. The rule list, bitmap cache, in-progress names and file lock are static and shared, so a
 * reference count makes the first constructor parse the rules and the last release clear the
 * cache.
 */
package app.map.overlay.cache;

import sdk.map.engine.base.MapModels.LogoDistrict;
import sdk.map.engine.base.MapModels.LogoRule;
import sdk.map.engine.base.MapModels.MapState;
import sdk.map.engine.base.util.IoUtil;

import app.map.core.MapConfig;
import app.map.core.TencentMapController;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 管理地图logo
 */

public class LogoManager {

    private Context context;
    /**
     * Districts, the bitmap cache, in-flight names, the file lock and refCount are static and
     * shared by every instance.
     */
    private static List<LogoDistrict> districts = new CopyOnWriteArrayList<LogoDistrict>();
    /**
     * Held weakly so this manager does not keep the controller alive; each use checks get() for
     * null first.
     */
    private WeakReference<TencentMapController> listener;
    private static ConcurrentHashMap<String, Bitmap> bitmapCache = new ConcurrentHashMap<String, Bitmap>();
    /**
     * The name of the logo last handed to the controller. It is null when no logo is applied or
     * when a download was started, which lets the next updateLogo try again.
     */
    private String currentLogoKey = null;
    /**
     * Holds logo names, not URLs, for downloads in progress, so a logo already being fetched is
     * not fetched again.
     */
    private static List<String> loadingUrls = new CopyOnWriteArrayList<String>();
    private static AtomicInteger refCount = new AtomicInteger(0);
    private static ReentrantReadWriteLock fileLock = new ReentrantReadWriteLock();

    public LogoManager(TencentMapController listener) {
        // refCount is shared, so only the first live instance parses the rules into the shared
        // list.
        if(refCount.getAndIncrement() == 0) {
            parseDistricts(MapConfig.getLogoChangeRuleJson());
        }
        context = TencentMapController.getAppContext();
        this.listener = new WeakReference<TencentMapController>(listener);
    }

    /**
     * 将logo按名字存储到本地
     */
    private boolean saveBitmap(String logoName, Bitmap logo) {
        // An existing file is never overwritten, and that case returns false. The write lock keeps
        // loadBitmap and archiveLogos out while the PNG is written.
        fileLock.writeLock().lock();
        boolean ret = false;
        FileOutputStream os = null;
        // A null bitmap, such as one from a failed decode, releases the lock and saves nothing.
        if(logo == null) {
            fileLock.writeLock().unlock();
            return false;
        }
        String path = getLogoFile(logoName);
        try {
            File f = new File(path);
            if(!f.exists()) {
                os = new FileOutputStream(f);
                ret = logo.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            return ret;
        } catch (Throwable t) {
            return false;
        } finally {
            IoUtil.closeQuietly(os);
            fileLock.writeLock().unlock();
        }
    }

    /**
     * 从本地读取相应logo
     */
    private Bitmap loadBitmap(String logoName) {
        // The read lock lets several loads run together but makes them wait for any save or
        // archive. A missing file, a failed decode or any exception gives null.
        fileLock.readLock().lock();
        FileInputStream fis = null;
        Bitmap logo = null;
        try {
            String path = getLogoFile(logoName);
            File f = new File(path);
            if(f.exists()) {
                fis = new FileInputStream(f);
                logo = BitmapFactory.decodeStream(fis);
            }
            return logo;
        } catch (Throwable t) {
            return null;
        } finally {
            IoUtil.closeQuietly(fis);
            fileLock.readLock().unlock();
        }
    }

    private String getLogoFile(String logoName) {
        String logoDir = logoDir();
        IoUtil.ensureDir(logoDir);
        return logoDir + "/" + logoName;
    }

    private String oldLogoDir() {
        return context.getFilesDir() + "/oldLogos";
    }

    private String logoDir() {
        return context.getFilesDir() + "/logos";
    }

    /**
     * 尝试改变logo
     */
    public void updateLogo(MapState mapLevel) {
        float level = mapLevel.getLevel();
        LogoDistrict find = null;
        for(LogoDistrict currDistrict : districts) {
            // The first district in list order whose inclusive range contains the level wins.
            if(level >= currDistrict.getMinLevel() && level <= currDistrict.getMaxLevel()) {
                find = currDistrict;
                break;
            }
        }
        if(find == null) {
            return;
        }
        // The result holds the logo name at index 0 and its download URL at index 1. A null result
        // leaves the current logo unchanged.
        String[] logoInfo = find.findLogo(mapLevel);
        if(logoInfo == null) {
            return;
        }
        String logoName = logoInfo[0];
        String logoUrl = logoInfo[1];
        if(TextUtils.equals(logoName, currentLogoKey)) {
            return;
        }
        Bitmap bitmap = bitmapCache.get(logoName);
        if(bitmap != null) {
            // A recycled bitmap is dropped from the cache. A live bitmap whose controller is gone
            // falls through to the disk path.
            if(!bitmap.isRecycled()) {
                if(listener.get() != null) {
                    listener.get().setLogoBitmap(bitmap);
                    currentLogoKey = logoName;
                    return;
                }
            } else {
                bitmapCache.remove(logoName);
            }
        }
        Bitmap cache = loadBitmap(logoName);
        if(cache != null && listener.get() != null) {
            currentLogoKey = logoName;
            // A disk hit is added to the memory cache, so later calls skip the file read.
            bitmapCache.put(logoName, cache);
            listener.get().setLogoBitmap(cache);
            return;
        }
        // The download posts its bitmap without recording the key here. The next updateLogo then
        // finds that bitmap in the memory cache and sets the key.
        currentLogoKey = null;
        downloadLogo(logoUrl, logoName);
    }

    /**
     * 解析logo加载策略
     */
    public void parseDistricts(String logoJsonString) {
        // Null input keeps the current rules. Any other input first empties the shared list, so a
        // parse error partway through keeps only the districts read before it.
        if(logoJsonString == null) {
            return;
        }
        districts.clear();
        try {
            JSONArray districtsArray = new JSONArray(logoJsonString);
            for(int i = 0; i < districtsArray.length(); ++i) {
                JSONObject districtObj = districtsArray.getJSONObject(i);
                // The two integers in level go to LogoDistrict in array order. Each entry of
                // districts becomes a LogoRule built from its rule, priority, frontier, logo_name
                // and logo fields.
                JSONArray levelObj = districtObj.getJSONArray("level");
                int higherLevel = levelObj.getInt(0);
                int lowerLevel = levelObj.getInt(1);
                List<LogoRule> ruleList = new ArrayList<LogoRule>();
                JSONArray rules = districtObj.getJSONArray("districts");
                for(int j = 0; j < rules.length(); ++j) {
                    JSONObject ruleObj = rules.getJSONObject(j);
                    int effectView = ruleObj.getInt("rule");
                    int priority = ruleObj.getInt("priority");
                    String header = ruleObj.getString("frontier");
                    String logoName = ruleObj.getString("logo_name");
                    String logo = ruleObj.getString("logo");
                    ruleList.add(new LogoRule(effectView, priority, logoName, logo, header));
                }
                districts.add(new LogoDistrict(higherLevel, lowerLevel, ruleList));
            }
        } catch (Throwable t) {
        }
    }

    /**
     * 下载logo
     */
    public void downloadLogo(final String logoUrl, final String logoName) {
        if(loadingUrls.contains(logoName)) {
            return;
        }
        loadingUrls.add(logoName);
        Thread getLogo = new Thread() {
            public void run() {
                super.run();
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(logoUrl);
                    conn = (HttpURLConnection)url.openConnection();
                    // Connect and read each time out after three seconds, and only an HTTP 200
                    // response is decoded.
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(3000);
                    if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        //不论当前是否仍需要,都进行缓存,下次可从本地读取
                        if(bitmap != null) {
                            bitmapCache.put(logoName, bitmap);
                        }
                        if(listener.get() != null) {
                            // Posted from this background thread, even when decoding gave null.
                            listener.get().postLogoBitmap(bitmap);
                        }
                        saveBitmap(logoName, bitmap);
                    }
                } catch (Throwable t) {
                } finally {
                    if(conn != null) {
                        conn.disconnect();
                    }
                    // Removed in finally so that a failed or timed-out download can be retried by
                    // a later updateLogo.
                    loadingUrls.remove(logoName);
                }
            }
        };
        getLogo.start();
    }

    /**
     * 清除内存中的logo缓存,并删除本地logo目录
     */
    public void archiveLogos() {
        // The write lock is held for the whole archive, so no load or save touches the directory
        // during the rename. After a successful rename the delete runs on its own thread outside
        // the lock; after a failed rename it runs synchronously under the lock.
        fileLock.writeLock().lock();
        bitmapCache.clear();
        try {
            File oldDir = new File(logoDir());
            if(oldDir.exists()) {
                final File archiveDir = new File(oldLogoDir());
                //将当前logo目录重命名为archive后异步删除
                if(oldDir.renameTo(archiveDir)) {
                    Thread deleteArchive = new Thread() {
                        public void run() {
                            super.run();
                            IoUtil.deleteDir(archiveDir.getAbsolutePath());
                        }
                    };
                    deleteArchive.start();
                } else {
                    IoUtil.deleteDir(oldDir.getAbsolutePath());
                }
            }
        } catch (Throwable t) {
        }
        fileLock.writeLock().unlock();
    }

    public void release() {
        // Runs only when the shared count returns to zero, then clears the cache shared by all
        // instances.
        if(refCount.decrementAndGet() == 0) {
            // Below Honeycomb the cached bitmaps are recycled before the cache is cleared; on
            // newer versions they are only dropped from the map.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                Set<Map.Entry<String, Bitmap>> entrySet = bitmapCache.entrySet();
                for(Map.Entry<String, Bitmap> cell : entrySet) {
                    Bitmap img = cell.getValue();
                    if(img != null && !img.isRecycled()) {
                        img.recycle();
                    }
                }
            }
            bitmapCache.clear();
        }
    }
}
