/*
 * Picks a price for a loaded ad object by trying the mediation API's best eCPM, then cached field
 * paths read by reflection, then a path-searching analyzer, then a reflective finder, and returns
 * the first result priced above zero. Cached chains live in pricePathsByKey under
 * "sdkVersion_pluginVersion_adClassName" keys and are stored through PricePathsSpUtil as JSON
 * arrays of nodes with classPath, fieldType, fieldName, level and index. A single-thread executor
 * runs the startup load from storage first and every later path save after it, one at a time.
 * Configured package prefixes label the source of cache and analyzer prices.
 */
package com.quatatix.gromore;

import android.text.TextUtils;

import com.velmetra.libs.x5.c0;
import com.velmetra.libs.x5.e0;
import com.velmetra.libs.x5.j0;
import com.velmetra.libs.x5.l0;
import com.velmetra.libs.x5.u;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.strategy.WMSdkConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PricePathsManager {

    /**
     * Lazily created singleton; volatile so the double-checked getInstance publishes a fully
     * constructed instance, including the executor that save tasks rely on.
     */
    private static volatile PricePathsManager instance;

    /** 服务端包名列表（默认值，可被 ssp 配置整体替换） */
    private static final Set<String> GM_PRICE_PACKAGES = new CopyOnWriteArraySet<>();
    static {
        // CopyOnWriteArraySet iterates in insertion order, so resolvePriceSourcePkg tests these
        // prefixes in the order added here; loadPackagesFromConfig restores the same two values
        // after an error that left the set empty.
        GM_PRICE_PACKAGES.add("com.bytedance");
        GM_PRICE_PACKAGES.add("");
    }

    /**
     * Each flag gates one stage of getBestPrice's fallback chain; the cache stage also needs the
     * remote config switch checked in loadPriceFromCache.
     */
    private boolean apiPriceEnabled = true;
    private boolean cacheEnabled = true;
    private boolean groUtils4Enabled = true;
    private boolean groUtils3Enabled = true;

    /**
     * Written by the startup load and by save tasks on the executor, read by loadPriceFromCache on
     * caller threads, hence the concurrent map.
     */
    private final Map<String, List<GroFeedAdData.PathChain>> pricePathsByKey = new ConcurrentHashMap<>();
    private PricePathsSpUtil spUtil = PricePathsSpUtil.getInstance();
    /**
     * One worker and a FIFO queue: the startup load is submitted first, so save tasks queued later
     * from queryPriceViaGroUtils4 run after it and never run at the same time as each other.
     */
    private final ExecutorService executor;

    /**
     * Double-checked locking; the first caller constructs the manager inside the lock and so may
     * block for up to the 500 ms startup-load wait.
     */
    public static PricePathsManager getInstance() {
        if (instance == null) {
            synchronized (PricePathsManager.class) {
                if (instance == null) {
                    instance = new PricePathsManager();
                }
            }
        }
        return instance;
    }

    private PricePathsManager() {
        // Load package names from config (replaces the current package list)
        loadPackagesFromConfig();
        // Initialize thread pool: 1 core thread, 1 max thread, with 30 second idle timeout
        // LinkedBlockingQueue stores tasks in order
        executor = new ThreadPoolExecutor(
            1,  // 核心线程数
            1,  // 最大线程数
            30L, TimeUnit.SECONDS,  // 核心线程的空闲存活时间（30秒）
            new LinkedBlockingQueue<Runnable>(),  // 任务队列（有序存储任务）
            new ThreadFactory() {
                // Numbers threads from 1, so each replacement worker created after an idle timeout
                // gets a new name.
                private final AtomicInteger threadCounter = new AtomicInteger(1);
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "GmPricePathThread-" + threadCounter.getAndIncrement());
                    // Daemon, so an idle or busy worker does not keep the process alive.
                    thread.setDaemon(true);
                    return thread;
                }
            }
        );
        // Set core thread idle timeout: core threads will timeout and terminate when idle
        // Note: With corePoolSize=1 and maxPoolSize=1, the core thread will exit when idle for 30s
        // On reinitialization, a new core thread will be created automatically when needed
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);

        // Loads stored paths before the constructor returns where possible, so early getBestPrice
        // calls can hit the cache.
        Future<?> future = executor.submit(this::initPricePathsFromSp);

        // Wait at most 500ms for the initial load
        try {
            long startTime = System.currentTimeMillis();
            // Throws TimeoutException after 500 ms; an exception from the task or an interrupt of
            // this thread also lands in the catch below.
            future.get(500, TimeUnit.MILLISECONDS);
            WMLogUtil.d("GmPricePathsManager initPricePathsFromSp cost practical time : " + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            // Ignore timeout or interruption, continue execution
            // Cancel the task so it does not keep running in the background
            WMLogUtil.e("GmPricePathsManager initPricePathsFromSp timeout, continuing with partial data");
            // Interrupts the worker; initPricePathsFromSp checks the flag, still publishes the
            // chains parsed before the interrupt, and then skips deleting stale keys because
            // isInterrupted does not clear the flag.
            future.cancel(true);
        }
    }

    /**
     * Load package names from ssp-config gm_price_packages.
     * A non-empty configured list replaces the current packages; on error the defaults are restored if the list is empty.
     */
    private static void loadPackagesFromConfig() {
        try {
            // A null or empty configuration keeps the current set; a non-empty list replaces it
            // entirely, with duplicates collapsed by the set.
            List<String> configuredPackages = WMSdkConfig.sharedInstance().getGMPricePackages();
            if (configuredPackages != null && !configuredPackages.isEmpty()) {
                WMLogUtil.d("GmPricePathsManager ssp configured gmPricePackages: " + configuredPackages);
                GM_PRICE_PACKAGES.clear();
                GM_PRICE_PACKAGES.addAll(configuredPackages);
            }
        } catch (Exception e) {
            WMLogUtil.e("GmPricePathsManager addPackageNamesFromConfig error: " + e);
            // Refills only when the set was left empty, for example if the exception came between
            // clear() and the end of addAll; a populated set is kept as it is.
            if (GM_PRICE_PACKAGES.isEmpty()) {
                GM_PRICE_PACKAGES.add("com.bytedance");
                GM_PRICE_PACKAGES.add("");
            }
        }
    }

    /**
     * 获取当前服务端包名列表（读取前先从配置刷新）
     */
    public static Set<String> getGmPricePackages() {
        loadPackagesFromConfig();
        // Returns the live shared set, not a copy, so callers see later refreshes and any change
        // they make affects prefix matching.
        return GM_PRICE_PACKAGES;
    }

    /**
     * Initialize price paths from SP
     */
    private void initPricePathsFromSp() {
        long startTime = System.currentTimeMillis();
        // Parsed chains collect here and are put into the shared map together after the scan.
        ConcurrentHashMap<String, List<GroFeedAdData.PathChain>> tempMap = new ConcurrentHashMap<>();
        
        // An empty map comes back when preferences cannot be opened, and then nothing is loaded or
        // removed.
        Map<String, String> spMap = spUtil.getAllPricePaths();
        if (!spMap.isEmpty()) {
            List<String> removeKeys = new ArrayList<>();
            int loadedCount = 0;
            
            for (Map.Entry<String, String> entry : spMap.entrySet()) {
                // Check if thread is interrupted
                if (Thread.currentThread().isInterrupted()) {
                    WMLogUtil.e("GmPricePathsManager initPricePathsFromSp interrupted, exiting");
                    break;
                }
                
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries whose value is empty or parses to no chain are skipped and stay in
                // storage; only parseable entries with a stale prefix are deleted.
                if (!TextUtils.isEmpty(value)) {
                    List<GroFeedAdData.PathChain> pathChains = jsonToPathChains(value);
                    if (!pathChains.isEmpty()) {
                        // Valid keys start with the current SDK version (sdkVersion_pluginVersion_adClassName)
                        if (key.startsWith(u.c().getSDKVersion() + "_")) {
                            tempMap.put(key, pathChains);
                            loadedCount++;
                        } else {
                            // Invalid key, mark for deletion
                            WMLogUtil.e("GmPricePathsManager initPricePathsFromSp: key = " + key + " is invalid");
                            removeKeys.add(key);
                        }
                    }
                }
            }
            
            // Runs even after an interrupt break, so a timed-out load still publishes what was
            // parsed so far.
            pricePathsByKey.putAll(tempMap);
            WMLogUtil.d("GmPricePathsManager initPricePathsFromSp success: loadedCount = " + loadedCount +
                    ", totalCount = " + spMap.size() +
                    ", cost time: " + (System.currentTimeMillis() - startTime));

            // Deletion comes after publishing so it never delays the cache; each removal is an
            // asynchronous apply on the shared editor.
            if (!removeKeys.isEmpty()) {
                for (String removeKey : removeKeys) {
                    // Check if thread is interrupted
                    if (Thread.currentThread().isInterrupted()) {
                        WMLogUtil.e("GmPricePathsManager initPricePathsFromSp interrupted, exiting");
                        break;
                    }
                    spUtil.removePricePath(removeKey);
                }
            }
        }

        WMLogUtil.d("GmPricePathsManager initPricePathsFromSp cost time: " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Get the best price for ad object
     *
     * @param adObject ad object
     * @param placementId placement id
     * @return GroFeedAdData instance with highest price set, or null if a parameter is null
     */
    public final GroFeedAdData getBestPrice(Object adObject, String placementId) {
        // Null input gives null, while a failed lookup gives a non-null result priced -1, or 0 in
        // the cache case described below.
        if (adObject == null || placementId == null) {
            WMLogUtil.e("GmPricePathsManager getBestPrice: adObject or placementId is null");
            return null;
        }

        String sdkVersion = u.c().getSDKVersion();
        String pluginVersion = GroAdapterProxy.getPluginVersion();
        String adClassName = adObject.getClass().getName();
        // Same format the startup filter and the save task use; e.g. SDK version "A", plugin "B"
        // and class com.x.Ad give "A_B_com.x.Ad".
        String priceKey = sdkVersion + "_" + pluginVersion + "_" + adClassName;

        // Initialize GroFeedAdData for result recording
        GroFeedAdData groFeedAdData = new GroFeedAdData();
        groFeedAdData.setPluginVersion(pluginVersion);
        groFeedAdData.setAdClassName(adClassName);
        groFeedAdData.setPlacementId(placementId);
        // -1 marks "no price yet"; every stage below needs a price above zero before it returns.
        groFeedAdData.setHighestPrice(-1);

        try {

            // a) Get price from API
            if (apiPriceEnabled) {
                long startTime = System.currentTimeMillis();
                String ecpmStr = getBestEcpm(adObject);
                // An empty string from getBestEcpm (unknown type, null info or an error) skips
                // parsing.
                if (!TextUtils.isEmpty(ecpmStr)) {
                    try {
                        double ecpm = Double.parseDouble(ecpmStr);
                        // Zero and negative eCPM values count as no price, leaving -1 and the cost
                        // unset.
                        if (ecpm > 0) {
                            groFeedAdData.setCostMs(System.currentTimeMillis() - startTime);
                            groFeedAdData.setHighestPrice(ecpm);
                        }
                    } catch (NumberFormatException e) {
                        WMLogUtil.e("GmPricePathsManager getBestPrice: ecpmStr is not a number, ecpmStr = " + ecpmStr);
                    }
                }
            }
            if (groFeedAdData.getHighestPrice() > 0) {
                groFeedAdData.setSource("1"); // GroSource: 1-API
                WMLogUtil.d("GmPricePathsManager getBestPrice from api: highestPrice = " + groFeedAdData.getHighestPrice() + ", " + "   placementId = " + placementId + ", " + "   costTime = " + groFeedAdData.getCostMs());
                return groFeedAdData;
            }

            // b) Get price from memory cache
            loadPriceFromCache(adObject, priceKey, groFeedAdData);
            if (groFeedAdData.getHighestPrice() > 0) {
                groFeedAdData.setSource("2"); // GroSource: 2-CACHE
                resolvePriceSourcePkg(groFeedAdData);
                WMLogUtil.d("GmPricePathsManager getBestPrice from memory: key = " + priceKey + ", " + "   highestPrice = " + groFeedAdData.getHighestPrice() + ", " + "   placementId = " + placementId + ", " + "   costTime = " + groFeedAdData.getCostMs() + ", " + "   priceSourcePkg = " + groFeedAdData.getPriceSourcePkg() + ",    " + "result = " + groFeedAdData);
                return groFeedAdData;
            }

            // c) Get price from groUtils4
            GroFeedAdData groUtils4Result = queryPriceViaGroUtils4(adObject, placementId);
            // The analyzer returns a separate object; null means the stage is disabled or threw.
            if (groUtils4Result != null && groUtils4Result.getHighestPrice() > 0) {
                groUtils4Result.setSource("3"); // GroSource: 3-GRO_UTILS4
                resolvePriceSourcePkg(groUtils4Result);
                WMLogUtil.d("GmPricePathsManager getBestPrice from groUtils4: key = " + priceKey + ", " + "   highestPrice = " + groUtils4Result.getHighestPrice() + ", " + "   placementId = " + placementId + ", " + "   costTime = " + groUtils4Result.getCostMs() + ", " + "   priceSourcePkg = " + groUtils4Result.getPriceSourcePkg() + ",    " + "result = " + groUtils4Result);
                return groUtils4Result;
            }

            // d) Get price from groUtils3
            GroFeedAdData groUtils3Result = queryPriceViaGroUtils3(adObject, placementId);
            if (groUtils3Result != null && groUtils3Result.getHighestPrice() > 0) {
                groUtils3Result.setSource("4"); // GroSource: 4-GRO_UTILS3
                resolvePriceSourcePkg(groUtils3Result);
                WMLogUtil.d("GmPricePathsManager getBestPrice from groUtils3: key = " + priceKey + ", " + "   highestPrice = " + groUtils3Result.getHighestPrice() + ", " + "   placementId = " + placementId + ", " + "   costTime = " + groUtils3Result.getCostMs() + ", " + "   priceSourcePkg = " + groUtils3Result.getPriceSourcePkg() + ",    " + "result = " + groUtils3Result);
                return groUtils3Result;
            }

        } catch (Exception e) {
            // Any exception ends the chain early; later stages are not tried and the partly filled
            // groFeedAdData is returned.
            WMLogUtil.e("GmPricePathsManager getBestPrice exception: " + e);
        }

        // Return result with price -1 when no price is found
        return groFeedAdData;
    }

    /**
     * Get best eCPM from ad object
     * 
     * @param obj ad object
     * @return best eCPM string, "-1" if obj is null, or empty string if failed
     */
    private static String getBestEcpm(Object obj) {
        // Stays empty for an unrecognised type, a null info or a thrown error, which getBestPrice
        // treats as no API price.
        String ecpmStr = "";
        if (null == obj) {
            WMLogUtil.e("GmPricePathsManager getBestEcpm Failed to get the eCPM value of the ad placement, and the obj is empty");
            // "-1" parses to a negative value, so getBestPrice would also treat it as no price.
            return "-1";
        }
        try {
            com.velmetra.libs.f6.a info = null;
            com.velmetra.libs.f6.b mediationManager = null;
            // Five ad types are checked in order, each exposing getMediationManager whose
            // getBestEcpm supplies the info; a null manager throws NullPointerException, caught
            // below as a Throwable.
            if (obj instanceof l0) {
                l0 instance = (l0) obj;
                mediationManager = instance.getMediationManager();
                info = mediationManager.getBestEcpm();
            } else if (obj instanceof e0) {
                e0 instance = (e0) obj;
                mediationManager = instance.getMediationManager();
                info = mediationManager.getBestEcpm();
            } else if (obj instanceof com.velmetra.libs.x5.e) {
                com.velmetra.libs.x5.e instance = (com.velmetra.libs.x5.e) obj;
                mediationManager = instance.getMediationManager();
                info = mediationManager.getBestEcpm();
            } else if (obj instanceof j0) {
                j0 instance = (j0) obj;
                mediationManager = instance.getMediationManager();
                info = mediationManager.getBestEcpm();
            } else if (obj instanceof c0) {
                c0 instance = (c0) obj;
                mediationManager = instance.getMediationManager();
                info = mediationManager.getBestEcpm();
            }

            // The eCPM string is passed on unparsed; getBestPrice does the parsing and the range
            // check.
            if (null != info) {
                ecpmStr = info.getEcpm();
            } else {
                WMLogUtil.e("GmPricePathsManager getBestEcpm mediationAdEcpmInfo is null");
            }
        } catch (Throwable t) {
            WMLogUtil.e("GmPricePathsManager getBestEcpm exception: " + t);
        }
        return ecpmStr;
    }

    /**
     * Convert pathChains to JSON string
     */
    public static String pathChainsToJson(List<GroFeedAdData.PathChain> pathChains) {
        // An empty list gives null rather than "[]", so savePricePath is skipped; a list whose
        // chains all have null nodes still gives "[]".
        if (pathChains == null || pathChains.isEmpty()) {
            return null;
        }
    
        try {
            JSONArray pathChainsArray = new JSONArray();
            for (GroFeedAdData.PathChain pathChain : pathChains) {
                JSONObject pathChainObj = pathChainToJson(pathChain);
                // Chains with null nodes are dropped rather than written as empty objects.
                if (pathChainObj != null) {
                    pathChainsArray.put(pathChainObj);
                }
            }
            return pathChainsArray.toString();
        } catch (JSONException e) {
            WMLogUtil.e("GmPricePathsManager pathChainsToJsonString exception: " + e.getMessage());
            return null;
        } catch (Exception e) {
            WMLogUtil.e("GmPricePathsManager pathChainsToJsonString unexpected exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Search for field in class hierarchy
     */
    private static Field findDeclaredField(Class<?> type, String name) {
        // Walks from the given class up through its superclasses and returns the first declared
        // field with the name, so a subclass field hides a same-named field higher up; null when
        // no class declares it.
        Class<?> c = type;
        while (c != null) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Parse JSON string into pathChains
     */
    private static List<GroFeedAdData.PathChain> jsonToPathChains(String jsonStr) {
        // Always non-null; an empty list tells initPricePathsFromSp to skip the entry.
        List<GroFeedAdData.PathChain> pathChains = new ArrayList<>();
        if (jsonStr == null || jsonStr.isEmpty()) {
            return pathChains;
        }

        try {
            // A JSONException anywhere stops parsing and keeps the chains completed before it;
            // e.g. if the second chain lacks "path", only the first is returned.
            JSONArray pathChainsArray = new JSONArray(jsonStr);
            for (int i = 0; i < pathChainsArray.length(); i++) {
                JSONObject pathChainObj = pathChainsArray.getJSONObject(i);
                JSONArray pathArray = pathChainObj.getJSONArray("path");
    
                List<GroFeedAdData.PathNode> nodes = new ArrayList<>();
                for (int j = 0; j < pathArray.length(); j++) {
                    JSONObject nodeObj = pathArray.getJSONObject(j);
                    String classPath = nodeObj.optString("classPath", "");
                    String fieldType = nodeObj.optString("fieldType", "");
                    String fieldName = nodeObj.optString("fieldName", "");
                    // A missing or null index becomes -1, which getPathPrice reads as a plain
                    // field step rather than a list or array element.
                    int index = -1;
                    if (nodeObj.has("index") && !nodeObj.isNull("index")) {
                        index = nodeObj.optInt("index");
                    }
                    // A missing level means the field search starts at the object's own runtime
                    // class.
                    int level = 0;
                    if (nodeObj.has("level") && !nodeObj.isNull("level")) {
                        level = nodeObj.optInt("level");
                    }
                    // classPath and fieldType are restored, but getPathPrice navigates by
                    // fieldName, level and index only.
                    GroFeedAdData.PathNode node = new GroFeedAdData.PathNode(classPath, fieldType, fieldName, index, "", level);
                    nodes.add(node);
                }
                GroFeedAdData.PathChain pathChain = new GroFeedAdData.PathChain(nodes);
                pathChains.add(pathChain);
            }
        } catch (JSONException e) {
            WMLogUtil.e("GmPricePathsManager ReflectionGetPriceEntity jsonStringToPathChains:" + e);
        }

        return pathChains;
    }

    /**
     * Convert a single path chain to JSON object
     */
    private static JSONObject pathChainToJson(GroFeedAdData.PathChain pathChain) throws JSONException {
        // Null input yields null, which pathChainsToJson skips.
        if (pathChain == null || pathChain.nodes == null) {
            return null;
        }
    
        JSONObject pathChainObj = new JSONObject();
        JSONArray pathArray = new JSONArray();
        for (GroFeedAdData.PathNode node : pathChain.nodes) {
            if (node != null) {
                JSONObject nodeObj = new JSONObject();
                nodeObj.put("classPath", node.classPath);
                nodeObj.put("fieldType", node.fieldType);
                nodeObj.put("fieldName", node.fieldName);
                nodeObj.put("level", node.level);
                // For a null boxed index, JSONObject.put with a null value removes the key, so
                // jsonToPathChains reads it back as -1.
                nodeObj.put("index", node.index);
                pathArray.put(nodeObj);
            }
        }
        pathChainObj.put("path", pathArray);
        return pathChainObj;
    }

    /**
     * Match priceSourcePkg from the service side package configuration,
     * using the classPath of the last node of the first price path.
     * Does nothing if priceSourcePkg is already set.
     *
     * @param result GroFeedAdData instance
     */
    private static void resolvePriceSourcePkg(GroFeedAdData result) {
        if (result == null) {
            return;
        }

        // A package set earlier is kept.
        if (!TextUtils.isEmpty(result.getPriceSourcePkg())) {
            return;
        }

        List<GroFeedAdData.PathChain> pathChains = result.getPathChains();
        if (pathChains == null || pathChains.isEmpty()) {
            return;
        }

        GroFeedAdData.PathChain firstPathChain = pathChains.get(0);
        List<GroFeedAdData.PathNode> nodes = firstPathChain.nodes;
        if (nodes == null || nodes.isEmpty()) {
            return;
        }

        // Only the classPath of the first chain's last node is matched against the prefixes.
        String classPath = nodes.get(nodes.size() - 1).classPath;
        if (TextUtils.isEmpty(classPath)) {
            return;
        }

        // Match prefix from all configured packages
        for (String pkg : GM_PRICE_PACKAGES) {
            // Prefixes are tried in set iteration order; the first match wins and later ones are
            // not tried.
            if (classPath.startsWith(pkg)) {
                result.setPriceSourcePkg(pkg);
                return;
            }
        }
    }

    /**
     * Load price from memory cache
     * Evaluates every cached path for the key and sets the highest price if it is >= 0
     * 
     * @param adObject ad object to extract price from
     * @param priceKey cache key
     * @param groFeedAdData result to record prices into
     */
    private void loadPriceFromCache(Object adObject, String priceKey, GroFeedAdData groFeedAdData) {
        // Both the local flag and the remote config switch must be on; otherwise nothing is
        // recorded and the price stays -1.
        if (cacheEnabled && WMSdkConfig.sharedInstance().isEnableGmPriceCache()) {
            long startTime = System.currentTimeMillis();
            List<GroFeedAdData.PathChain> pathChains = pricePathsByKey.get(priceKey);
            if (pathChains != null && !pathChains.isEmpty()) {
                // Every chain is evaluated rather than stopping at the first success, so each
                // path's price is recorded; e.g. prices 3.5, -1 and 2.0 give 3.5.
                double highestPrice = -1;
                for (int i = 0; i < pathChains.size(); i++) {
                    GroFeedAdData.PathChain pathChain = pathChains.get(i);
                    double price = getPathPrice(adObject, pathChain);
                    // Failed chains are recorded too, with -1.
                    groFeedAdData.recordPathPrice(pathChain.nodes, price);
                    if (price > highestPrice) {
                        highestPrice = price;
                    }
                }

                // Accepts 0 here, although getBestPrice returns from this stage only for a price
                // above zero.
                if (highestPrice >= 0) {
                    groFeedAdData.setCostMs(System.currentTimeMillis() - startTime);
                    groFeedAdData.setHighestPrice(highestPrice);
                }
            }
        }
    }

    /**
     * Restore price from ad object using pathChain
     * @return parsed price double, or -1 if invalid
     */
    private static double getPathPrice(Object adObject, GroFeedAdData.PathChain pathChain) {
        // -1 means the chain failed at some step or ended on a non-numeric value; exceptions below
        // also leave it at -1.
        double price = -1;
        if (adObject == null || pathChain == null || pathChain.nodes == null || pathChain.nodes.isEmpty()) {
            return price;
        }

        try {
            for (int i = 0; i < pathChain.nodes.size(); i++) {
                GroFeedAdData.PathNode pathNode = pathChain.nodes.get(i);
                if (adObject == null) {
                    break;
                }
                
                // Each node starts from the runtime class of the current object, which changes as
                // the walk descends through field values.
                Class<?> searchClass = adObject.getClass();
                
                // Navigate to the specific level of the class hierarchy
                if (pathNode.level > 0) {
                    // Climbs level superclasses first; e.g. level 2 on C extends B extends A
                    // starts the search at A, and reaching Object or running out of superclasses
                    // fails the chain.
                    int currentLevel = 0;
                    while (currentLevel < pathNode.level && searchClass != null && searchClass != Object.class) {
                        searchClass = searchClass.getSuperclass();
                        currentLevel++;
                    }
                    
                    if (searchClass == null || searchClass == Object.class) {
                        adObject = null;
                        break;
                    }
                }
                
                // Search for the field in the specific class
                Field field = findDeclaredField(searchClass, pathNode.fieldName);
                // A field name not found in the search class or above it ends the chain with -1.
                if (field != null) {
                    field.setAccessible(true);
                    // A non-negative index needs the field to hold a List or Object[], whose
                    // element at that position becomes the next object; an index past the end, a
                    // primitive array or any other type fails the chain.
                    if (pathNode.index != null && pathNode.index >= 0) {
                        Object fieldValue = field.get(adObject);
                        if (fieldValue instanceof List) {
                            List<?> list = (List<?>) fieldValue;
                            if (pathNode.index < list.size()) {
                                adObject = list.get(pathNode.index);
                            } else {
                                adObject = null;
                                break;
                            }
                        } else if (fieldValue instanceof Object[]) {
                            Object[] array = (Object[]) fieldValue;
                            if (pathNode.index < array.length) {
                                adObject = array[pathNode.index];
                            } else {
                                adObject = null;
                                break;
                            }
                        } else {
                            adObject = null;
                            break;
                        }
                    } else {
                        // A null field value ends the walk at the next node or fails the final
                        // Number test.
                        adObject = field.get(adObject);
                    }
                } else {
                    adObject = null;
                    break;
                }
            }

            // Only a boxed number at the end counts; its sign is kept, so a negative field value
            // is returned as read.
            if (adObject instanceof Number) {
                price = ((Number) adObject).doubleValue();
            }
        } catch (Exception e) {
            WMLogUtil.e("GmPricePathsManager restore exception: " + e.getMessage());
        }

        return price;
    }

    /**
     * Get best price using GroUtils4
     * Returns GroFeedAdData with highest price parsed from paths
     * 
     * @param adObject ad object
     * @param placementId placement id
     * @return GroFeedAdData with highest price set, or null if disabled or on error
     */
    private GroFeedAdData queryPriceViaGroUtils4(Object adObject, String placementId) {
        // Null tells getBestPrice to move on to the next stage.
        if (!groUtils4Enabled) {
            return null;
        }
        try {
            GroUtils4Analyzer groUtils4Analyzer = new GroUtils4Analyzer();

            // Initialize GroFeedAdData for result recording
            GroFeedAdData groFeedAdData = new GroFeedAdData();

            // Analyze the new price path
            WMLogUtil.d("GroUtils4 =============================================Start get price=============================================");
            long startTime = System.currentTimeMillis();

            String logStr = "";
            if (adObject != null && !TextUtils.isEmpty(placementId)) {
                // Called before each search; reset is static, so it acts on class-wide state
                // rather than on the new analyzer instance.
                GroUtils4Analyzer.reset();

                groFeedAdData.setPlacementId(placementId);
                groFeedAdData.setAdClassName(adObject.getClass().getName());
                groFeedAdData.setPluginVersion(GroAdapterProxy.getPluginVersion());
                WMLogUtil.d("GroUtils4 start analyzing the object: " + adObject.getClass().getName() + ", TargetPlacementID: " + placementId);
                Set<Object> visitedObjSet = new HashSet<>();
                // Starts at depth 0 with an empty node path and a fresh visited set; the chains
                // read back below come from this call.
                groUtils4Analyzer.findPricePaths(adObject, placementId, groFeedAdData, new ArrayList<GroFeedAdData.PathNode>(), visitedObjSet, 0);
                logStr += groFeedAdData.getPathChains().size() + " price paths that meet the conditions";
            } else {
                logStr += adObject + ", targetSlotId=" + placementId;
            }
            WMLogUtil.d(logStr);

            // Set even when the analysis was skipped for a null object or empty placement id.
            long costMs = System.currentTimeMillis() - startTime;
            groFeedAdData.setCostMs(costMs);
            WMLogUtil.d("GroUtils4 result\n" +
                        "          target placement id: " + placementId + "\n          " +
                        "gm version：" + groFeedAdData.getGmVersion() + "\n          " +
                        "gm plugin version：" + groFeedAdData.getPluginVersion() + "\n          " +
                        "number of path strips：" + groFeedAdData.getPathChains().size() + "\n          " +
                        "cost: " + costMs + "ms  \n          " +
                        "max price: " + groFeedAdData.getHighestPrice() + "\n          " +
                        "all links: " + groFeedAdData);

            // Save price paths in the background
            List<GroFeedAdData.PathChain> pathChains = groFeedAdData.getPathChains();
            // Only a search that found chains and a non-negative highest price is learned; the
            // caller gets this object at once while saving happens on the executor.
            if (pathChains != null && !pathChains.isEmpty() && groFeedAdData.getHighestPrice() >= 0) {
                PricePathsManager manager = PricePathsManager.getInstance();
                // Queued behind the startup load and earlier saves on the singleton's executor, so
                // the caller never waits for storage.
                manager.executor.submit(() -> {
                    try {
                        String sdkVersion = groFeedAdData.getGmVersion();
                        String pluginVersion = groFeedAdData.getPluginVersion();
                        String adClassName = groFeedAdData.getAdClassName();
                        // The version part comes from getGmVersion, while getBestPrice and the
                        // startup filter use getSDKVersion, so a saved key is found later only
                        // when those values agree.
                        String priceKey = sdkVersion + "_" + pluginVersion + "_" + adClassName;

                        // Get existing paths
                        List<GroFeedAdData.PathChain> existingPaths = pricePathsByKey.get(priceKey);
                        // The list from the map is extended in place and put back, growing the
                        // cached chains by at most one per save.
                        if (existingPaths == null) {
                            existingPaths = new ArrayList<>();
                        }

                        // Iterate through all paths, save the first new path that matches best price
                        boolean foundNewPath = false;
                        List<GroFeedAdData.PathChain> allPathChains = groFeedAdData.getPathChains();
                        for (GroFeedAdData.PathChain pathChain : allPathChains) {
                            if (pathChain == null) {
                                continue;
                            }
                            // Check if path price matches highest price
                            if (Math.abs(groFeedAdData.getHighestPrice() - pathChain.getPrice()) < 0.001) { // 使用容差比较浮点数
                                // A chain counts when its price is within 0.001 of the highest;
                                // e.g. highest 2.5 matches 2.4995 but not 2.498, and of several
                                // tied chains only the first not already cached is saved.
                                if (pathChain.getPrice() >= 0) {
                                    // contains() compares with PathChain's equals, so whether an
                                    // identical chain counts as a duplicate depends on that
                                    // method.
                                    GroFeedAdData.PathChain copy = new GroFeedAdData.PathChain(pathChain.nodes);
                                    // 去重逻辑：检查路径是否已存在，避免相同的路径被重复添加
                                    if (!existingPaths.contains(copy)) {
                                        existingPaths.add(copy);
                                        foundNewPath = true;
                                        break; // Save only the first matching path
                                    }
                                }
                            }
                        }

                        // Update memory cache and SharedPreferences if found new path
                        if (foundNewPath) {
                            // Memory is updated before storage; if the JSON comes out empty, the
                            // new chain lives only in memory for this process.
                            pricePathsByKey.put(priceKey, existingPaths);
                            String pricePathsJson = pathChainsToJson(existingPaths);
                            if (!TextUtils.isEmpty(pricePathsJson)) {
                                spUtil.savePricePath(priceKey, pricePathsJson);
                            }
                        } else {
                            WMLogUtil.d("GmPricePathsManager savePricePath: no new path, not update key = " + priceKey);
                        }
                    } catch (Exception e) {
                        WMLogUtil.e("GmPricePathsManager savePricePath task error: " + e);
                    }
                });
            }
            return groFeedAdData;
        } catch (Throwable e) {
            WMLogUtil.e("GmPricePathsManager getBestPriceUseGroUtils4 error: placementId = " + placementId + "" + e);
        }
        return null;
    }

    /**
     * Get best price using GroUtils3
     * 
     * @param adObject ad object
     * @param placementId placement id
     * @return GroFeedAdData with highest price set, or null if disabled or on error
     */
    private GroFeedAdData queryPriceViaGroUtils3(Object adObject, String placementId) {
        // Null when disabled or on error; a null object or empty placement id instead returns an
        // unfilled result.
        if (!groUtils3Enabled) {
            return null;
        }
        try {
            ReflectPriceFinder reflectPriceFinder = new ReflectPriceFinder();
            // Initialize GroFeedAdData for result recording
            GroFeedAdData groFeedAdData = new GroFeedAdData();
            long startTime;
            if (adObject != null && !TextUtils.isEmpty(placementId)) {
                startTime = System.currentTimeMillis();
                // groFeedAdData is passed in so the finder can record into it; its return value
                // becomes the highest price.
                double highestPrice = reflectPriceFinder.findHighestPrice(adObject, placementId, groFeedAdData);
                groFeedAdData.setHighestPrice(highestPrice);
                groFeedAdData.setCostMs(System.currentTimeMillis() - startTime);
                groFeedAdData.setPlacementId(placementId);
                groFeedAdData.setPluginVersion(GroAdapterProxy.getPluginVersion());
                groFeedAdData.setAdClassName(adObject.getClass().getName());

                WMLogUtil.d("" + groFeedAdData);
            }
            return groFeedAdData;
        } catch (Throwable e) {
            WMLogUtil.e("GmPricePathsManager getBestPriceUseGroUtils3 error: placementId = " + placementId + "" + e);
        }
        return null;
    }

}
