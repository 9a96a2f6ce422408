/*
 * Runs in-app purchases through IabHelper and hands paid products to the game's Lua side. init
 * loads the delivered and consumed order IDs saved in SharedPreferences, merges the product IDs
 * and starts billing setup. Purchases from the purchase flow or from an inventory query are cached
 * in m_vecUncomsumePurchase and sent to native code for verification on the GL thread.
 * onOrderValid, onOrderRepeat and onOrderInValid then deliver the order to Lua at most once per
 * saved order ID and consume it on the UI thread. Each consume result moves on to one more
 * delivered order that has not yet been consumed. The class is used as a singleton, and init must
 * run before any other call because most methods use m_oActivity or mSharedPreferences.
 */
package com.norvolio.pay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.norvolio.analytics.AnalyticsHelper;
import com.norvolio.util.LogUtil;
import com.bubblmoana.omg.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.util.IabHelper;
import org.cocos2dx.util.IabResult;
import org.cocos2dx.util.Inventory;
import org.cocos2dx.util.Purchase;

/**
 * <p>介面</p>
 *
 */
public class GPlayPayDelegate implements PreferenceManager.OnActivityResultListener {

    // #################################################################################################################
    // ##									 Log 相关													   ##
    // #################################################################################################################
    /** 标签 */
    static final String TAG = GPlayPayDelegate.class.getName();

    // #################################################################################################################
    // ##                                                 conf                                                      ##
    // #################################################################################################################
    /** This is the key for google play. */
    private static final String BASE64ENCODED_PUBLICKEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
    /**
     * Created lazily by getInstance and cleared by destoryInstance; the billing listeners call
     * back through this field, not through the instance that started the request.
     */
    private static GPlayPayDelegate s_Instance = null;
    private AppActivity m_oActivity = null;
    /**
     * Built-in product IDs, appended to m_lstIAPID during init after any IDs already added through
     * addProductDemand.
     */
    private String[] allSkus = {"com.omgmona_1", "com.omgmona_2", "com.omgmona_3","com.omgmona_4", "com.omgmona_5", "com.omgmona_6",  "com.omgmona_7" };
    /**
     * Product IDs passed to queryInventoryAsync; contains checks keep it free of duplicates.
     */
    private ArrayList<String> m_lstIAPID = new ArrayList<String>();
    /**
     * Null whenever billing is unusable: setup not started or failed, startSetup threw, or the
     * instance was destroyed. Most public entry points check it before use.
     */
    private IabHelper mHelper = null;
    private SharedPreferences mSharedPreferences;
    /**
     * Purchases waiting to be consumed; filled by onPurchaseSuccess, searched by order ID for
     * delivery and consumption, and cleared one entry per successful consume.
     */
    private Vector<Purchase> m_vecUncomsumePurchase = new Vector<Purchase>();

    /**
     * Order IDs already handed to Lua; saved to preferences so that a purchase found again after a
     * restart is not delivered twice.
     */
    private Set<String> m_setDeliveredOrderID = new HashSet<String>();
    /**
     * Order IDs whose consumption succeeded; a delivered ID missing from this set is still waiting
     * for consumption.
     */
    private Set<String> m_setConsumeOrderID = new HashSet<String>();

    /**
     * No synchronization, so the first call is expected on a single thread; later calls return the
     * same object until destoryInstance.
     */
    public static GPlayPayDelegate getInstance() {
 
        if (s_Instance == null) {
            s_Instance = new GPlayPayDelegate();
        }
        return s_Instance;
    }

    /**
     * 使用CBProductDemand 修改商品配置，避免代码修改
     */
    public void addProductDemand(String strIAPID) {
        // Adding an ID twice has no effect; for example, "a" then "a" leaves one entry.
        if (!m_lstIAPID.contains(strIAPID)) {
            m_lstIAPID.add(strIAPID);
        }
    }

    /**
     * Must run before any purchase, query or callback method, since those use the activity and
     * preferences set here.
     */
    public void init(AppActivity p_oActivity) {
        m_oActivity = p_oActivity;
        // 初始化数据
        mSharedPreferences = m_oActivity.getSharedPreferences(DELIVERED_ORDER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // On API 11 and up the IDs are stored as string sets; copying the returned set into a new
        // HashSet lets later code add to it without modifying the instance the preferences
        // returned.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.HONEYCOMB) {
            m_setDeliveredOrderID = new HashSet<String>(mSharedPreferences.getStringSet(KEY_DELIVERED_ORDER_SET, m_setDeliveredOrderID));
            m_setConsumeOrderID = new HashSet<String>(mSharedPreferences.getStringSet(KEY_COMSUME_ORDER_SET, m_setConsumeOrderID));
        } else {
            // On older devices a count key plus indexed keys are used; a count of 2 reads
            // Key_Delivered_Order_0 and Key_Delivered_Order_1, and empty values are skipped.
            int iDeliveredOrderCount = mSharedPreferences.getInt(KEY_DELIVERED_ORDER_COUNT, 0);
            for (int i = 0; i < iDeliveredOrderCount; i++) {
                String strOrder = mSharedPreferences.getString(String.format(KEY_DELIVERED_ORDER_ID_FORMAT, i), "");
                if (null != strOrder && !strOrder.isEmpty()) {
                    m_setDeliveredOrderID.add(strOrder);
                }
            }
            int iConsumeOrderCount = mSharedPreferences.getInt(KEY_COMSUME_ORDER_COUNT, 0);
            for (int i = 0; i < iConsumeOrderCount; i++) {
                String strOrder = mSharedPreferences.getString(String.format(KEY_DELIVERED_ORDER_ID_FORMAT, i), "");
                if (null != strOrder && !strOrder.isEmpty()) {
                    m_setConsumeOrderID.add(strOrder);
                }
            }

        }

        // Built-in IDs keep their order and follow any IDs added earlier, with duplicates skipped.
        for (int i = 0 ; i < allSkus.length; ++i) {
            if (!m_lstIAPID.contains(allSkus[i]))
                m_lstIAPID.add(allSkus[i]);
        }

        // 判断是否安装了Google play
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Restricting the intent to the Play Store package makes the query look only for its
        // billing service.
        serviceIntent.setPackage("com.android.vending");
        if (m_oActivity.getPackageManager().queryIntentServices(serviceIntent, 0) == null) {
            LogUtil.w(TAG, "The google play sever is not exist!");
        } else {
            // An exception thrown synchronously during setup leaves mHelper null, so later
            // purchase and query calls take their "billing unavailable" branches.
            try {
                startSetup();
            } catch (Throwable error) {
                mHelper = null;
                LogUtil.e(TAG, "There is a problem on init google play sever", error);
            }
        }

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result so that a purchase flow started with RC_REQUEST can finish and fire
        // its listener; the method returns false in every case.
        if (mHelper != null) {
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    /**
     * mHelper is assigned before setup starts so that onSetupGPlayPayFailed can clear it when the
     * asynchronous result reports failure.
     */
    public void startSetup() {
        // compute your public key and store it in base64EncodedPublicKey
        mHelper = new IabHelper(m_oActivity, BASE64ENCODED_PUBLICKEY);
        LogUtil.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                LogUtil.d(TAG, "Setup finished.");
                if (!result.isSuccess()) {
                    onSetupGPlayPayFailed(result);
                } else {
                    onSetupGPlayPaySuccess();
                }
            }
        });

    }

    /**
     * Only logs; no inventory query starts here, so startQueryInventory has to be called
     * separately to pick up earlier unconsumed purchases.
     */
    public void onSetupGPlayPaySuccess() {
        if (null == mHelper) {
            LogUtil.w(TAG, "There is a error on setup gplay pay!");
        } else {
            LogUtil.d(TAG, "Setup finished.");
        }
    }

    /**
     * Clearing mHelper turns later queries and purchases into their null-helper branches until
     * setup runs again.
     */
    public void onSetupGPlayPayFailed(IabResult result) {
        LogUtil.w(TAG, "Problem setting up in-app billing: " + result);
        mHelper = null;
    }

    /**
     * The query is started on the UI thread; the first argument asks IabHelper for product details
     * of every ID in m_lstIAPID as well as owned purchases.
     */
    public void startQueryInventory() {
        if (null == mHelper) {
            LogUtil.w(TAG, "It cannot query because there is a problem on setup iab!");
        } else {
            LogUtil.d(TAG, "Start query inventory!");
            m_oActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        mHelper.queryInventoryAsync(true, m_lstIAPID, new IabHelper.QueryInventoryFinishedListener() {
                            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

                                LogUtil.d(TAG, "Query inventory finished.");
                                if (result.isFailure()) {
                                    s_Instance.onQueryInventoryFailure(result);
                                } else {
                                    s_Instance.onQueryInventorySuccess(inventory);
                                }
                            }
                        });
                    } catch (Throwable t) {
                        LogUtil.e(TAG, "There is a problem on query", t);
                    }
                }
            });
        }
    }

    /**
     * 查询商品及长款信息成功时执行
     * 
     * @param p_oInventory 查询到的商品及购买信息
     */
    public void onQueryInventorySuccess(Inventory p_oInventory) {

        // mHelper can be cleared between the start of the query and its callback, for example by
        // destoryInstance, so the result is dropped in that case.
        if (null == mHelper) {
            LogUtil.w(TAG, "there is a error on Query gplay pay!");
        } else {
            // update local store.
            GPlayPayHelper.getInstance().updateGameStoreData(m_oActivity, p_oInventory.getAllSkuDetails());
            // push the purchase of below to verify 
            pushPurchaseToVerifyList(p_oInventory.getAllPurchases());
        }
    }

    // 将Google play 返回的长款信息push到列表中，去验证
    public void pushPurchaseToVerifyList(List<Purchase> p_lstPurchases) {

        // Every owned purchase goes back through onPurchaseSuccess and is verified again;
        // deliveryOrder later skips IDs already in the delivered set, but consumption still
        // proceeds.
        for (Purchase p : p_lstPurchases) {
            onPurchaseSuccess(p);
        }
    }

    public void onQueryInventoryFailure(IabResult result) {

        // handle error
        LogUtil.d(TAG, "Failed to query inventory: " + result);
    }

    /**
     * pld is sent as the developer payload; it returns through Purchase.getDeveloperPayload and is
     * passed to Lua in deliveryOrder.
     */
    public void startPurchaseRequest(final String sku, final String pld) {
        // 传入两个参数：sku、pld（游戏开发者自定义字段）
        LogUtil.d(TAG, "purchaseProduct sku: " + sku + ", pld: " + pld);
        // Without billing, the user sees a toast and the failure callbacks run without any flow
        // being launched.
        if (null == mHelper) {
            m_oActivity.showToastMsg(m_oActivity.getString(R.string.google_play_exception));

            onPurchaseError();
        } else {

            m_oActivity.runOnUiThread(new Runnable() {

                public void run() {
                    try {
                        // "inapp" is the item type, and RC_REQUEST is the request code that
                        // onActivityResult later passes to handleActivityResult.
                        mHelper.launchPurchaseFlow(m_oActivity, sku, "inapp", RC_REQUEST,
                                new IabHelper.OnIabPurchaseFinishedListener() {

                                    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

                                        LogUtil.d(TAG, "Purchase Finished");
                                        if (result.isFailure()) {
                                            onPurchaseFailed(result, purchase);
                                        } else {
                                            onPurchaseSuccess(purchase);
                                        }
                                    }

                                }, pld);
                        // 充值初始化，数据分析使用
                        AnalyticsHelper.onInitCheckout(sku);
                    } catch (Throwable e) {
                        // If launching throws, the analytics checkout call after it is skipped,
                        // and the failure is reported the same way as a purchase that never
                        // started.
                        LogUtil.e(TAG, "Purchase Error", e);
                        m_oActivity.showToastMsg("Purchase Error");
                        onPurchaseError();
                    }
                }
            });

        }
    }

    // 购买成功：缓存订单并发送验证
    public void onPurchaseSuccess(final Purchase p_oPurchase) {
        // The purchase is cached before verification so that the verification callbacks can find
        // it by order ID. A purchase seen again through an inventory query is added again, and
        // lookups return the first match.
        if (p_oPurchase != null && verifyDeveloperPayload(p_oPurchase)) {
            m_vecUncomsumePurchase.add(p_oPurchase);
            verifyOrder(p_oPurchase);
            // 调用数据分析的付费成功回调
            AnalyticsHelper.onPurchaseSuccess();

        }
    }

    /**
     * Reports the failure to analytics and to GPlayPayHelper; nothing is cached or verified.
     */
    public void onPurchaseFailed(IabResult result, final Purchase p_oPurchase) {
        // 调用数据分析的付费失败回调
        AnalyticsHelper.onPurchaseFailure();
        GPlayPayHelper.onPurchaseFailure();
    }

    /**
     * Same reporting as onPurchaseFailed, used when no purchase flow could be started.
     */
    public void onPurchaseError() {
        AnalyticsHelper.onPurchaseFailure();
        GPlayPayHelper.onPurchaseFailure();
    }

    // 验证开发者的发货所需的payload信息即可
    public boolean verifyDeveloperPayload(Purchase p_oPurchase) {
        return true;

    }

    /**
     * The raw JSON and signature are passed to native code on the GL thread. The three
     * verification result methods below take an order ID, which is matched against
     * Purchase.getOrderId of the cached entries.
     */
    public void verifyOrder(final Purchase p_oPurchase) {

        LogUtil.d(TAG, "verifyOrder " + p_oPurchase.getOriginalJson() + " sign = " + p_oPurchase.getSignature());
        m_oActivity.runOnGLThread(new Runnable()
        {
            public void run()
            {
                LogUtil.d(TAG, "java call nativeVerifyOrder");
                GPlayPayHelper.nativeVerifyOrder(p_oPurchase.getOriginalJson(), p_oPurchase.getSignature());
            }
        });
    }

    // 异常处理
    public void doExceptionHandingOnVerifyOrder(String p_strOrderId) {
        // 验证接口返回异常，进行统一处理提示语
        LogUtil.d(TAG, "----- doExceptionHandingOnVerifyOrder -----");
        // Only shows a toast; the purchase stays cached and unconsumed, and its ID is not recorded
        // as delivered.
        m_oActivity.showToastMsg(m_oActivity.getResources().getString(R.string.google_play_exception));
    }

    // 验证通过 发货
    public void onOrderValid(final String p_strOrderId) {

        // Delivery runs first, and it saves the order ID as delivered before consumption is
        // requested. If consumption fails, the order stays in the delivered-but-unconsumed set
        // that sendComsumeMsgForDeliveryOrder works through.
        LogUtil.d(TAG, "----- onOrderValid -----");
        deliveryOrder(p_strOrderId);
        // 调用数据分析的充值验证成功调用(需要带参数)
        AnalyticsHelper.onOrderVerifyValid();
        m_oActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    sendConsumePurchase(p_strOrderId);
                } catch (Throwable t) {
                    LogUtil.e(TAG, "There is a problem when comsume purchase" + p_strOrderId, t);
                }
            }
        });
    }

    // 重复订单 发货
    public void onOrderRepeat(final String p_strOrderId) {
        // Handled like a valid order; the delivered-set check in deliveryOrder keeps an ID already
        // saved as delivered from reaching Lua again.
        LogUtil.d(TAG, "----- onOrderRepeat -----");
        deliveryOrder(p_strOrderId);
        // 调用数据分析的充值验证重复调用(需要带参数)
        AnalyticsHelper.onOrderVerifyRepeat();
        m_oActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    sendConsumePurchase(p_strOrderId);
                } catch (Throwable t) {
                    LogUtil.e(TAG, "There is a problem when comsume purchase" + p_strOrderId, t);
                }
            }
        });
    }

    // 无效订单 不发
    public void onOrderInValid(final String p_strOrderId) {
        // The order is consumed without delivery, so Google Play no longer reports it as owned and
        // later inventory queries do not bring it back.
        LogUtil.d(TAG, "----- onOrderInValid -----");
        // 调用数据分析的充值验证失败调用(需要带参数)
        AnalyticsHelper.onOrderVerifyError();
        m_oActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    sendConsumePurchase(p_strOrderId);
                } catch (Throwable t) {
                    LogUtil.e(TAG, "There is a problem when comsume purchase" + p_strOrderId, t);
                }
            }
        });
    }

    /**
     * 根据订单ID获取缓存的Purchase
     * 
     * @param p_strOrderId 订单ID
     * @return 对应的Purchase，没有时为null
     */
    public Purchase getPurchaseByOrderId(String p_strOrderId) {

        // Linear scan that returns the first cached purchase with a matching order ID and skips
        // null entries.
        for (Purchase purchase : m_vecUncomsumePurchase) {
            if (null != purchase && purchase.getOrderId().equals(p_strOrderId)) {
                return purchase;
            }
        }
        return null;
    }

    /** 发送消耗请求 */
    public void sendConsumePurchase(String p_strOrderId) {

        // Orders with no cached purchase are only logged; this happens for a saved delivered ID
        // whose purchase was not added again by an inventory query this session.
        final Purchase p = getPurchaseByOrderId(p_strOrderId);
        if (null == p) {
            LogUtil.w(TAG, "The purchase is null which order is " + p_strOrderId);
        } else {
            // The listener reports the cached purchase p to the result handlers, not the purchase
            // object passed into the callback.
            mHelper.consumeAsync(p, new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {

                    LogUtil.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
                    if (result.isFailure()) {
                        s_Instance.onConsumFailed(p);
                    } else {
                        s_Instance.onConsumSuccess(p);
                    }
                }
            });
        }
    }

    /** 消耗失败 */
    public void onConsumFailed(Purchase purchase) {

        // Nothing is recorded on failure; the chain continues with the first delivered order that
        // has not been consumed.
        LogUtil.w(TAG, "There is a problem when comsum purchase" + purchase);
        // 尝试去消费已发货但没消费的订单
        sendComsumeMsgForDeliveryOrder();

    }

    /** 消耗成功 */
    public void onConsumSuccess(final Purchase p_oPurchase) {

        // The consumed ID is saved first, then only the first cached entry with that order ID is
        // removed, because of the break.
        LogUtil.i(TAG, "It is successful on comsume purchase" + p_oPurchase.getOrderId());
        updateConsumeRecordList(p_oPurchase.getOrderId());
        for (int i = 0; i < m_vecUncomsumePurchase.size(); i++) {

            Purchase item = m_vecUncomsumePurchase.get(i);
            if (item != null && item.getOrderId().equals(p_oPurchase.getOrderId())) {
                m_vecUncomsumePurchase.remove(i);
                break;
            }
        }

        // Continues the chain, so each consume completion starts at most one more consume.
        sendComsumeMsgForDeliveryOrder();
    }

    /**
     * Scans the delivered IDs in HashSet iteration order and schedules only the first one missing
     * from the consumed set. For example, delivered {A, B} and consumed {A} schedules B. If B has
     * no cached purchase, sendConsumePurchase only logs and the chain stops there.
     */
    public void sendComsumeMsgForDeliveryOrder() {

        LogUtil.d(TAG, "sendComsumeMsgForDeliveryOrder");
        for (final String strOrderId : m_setDeliveredOrderID) {
            LogUtil.d(TAG, strOrderId);
            if (!m_setConsumeOrderID.contains(strOrderId)) {
                LogUtil.d(TAG, "consume" + strOrderId);
                m_oActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            sendConsumePurchase(strOrderId);
                        } catch (Throwable t) {
                            LogUtil.e(TAG, "There is a problem when comsume purchase" + strOrderId, t);
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * 发货后更新已发货订单记录
     * 
     * @param p_strOrderId 参数
     */
    private void updateDeliveryRecordList(String p_strOrderId) {
        // Null or empty IDs are not added, but the preferences are still rewritten with the
        // current set.
        if (null != p_strOrderId && !p_strOrderId.isEmpty() && !m_setDeliveredOrderID.contains(p_strOrderId)) {
            m_setDeliveredOrderID.add(p_strOrderId);
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.HONEYCOMB) {
            // A copy of the set is written to preferences.
            editor.putStringSet(KEY_DELIVERED_ORDER_SET, new HashSet<String>(m_setDeliveredOrderID));
        } else {
            // The indexed slots follow HashSet iteration order; the count key tells init how many
            // slots to read back.
            editor.putInt(KEY_DELIVERED_ORDER_COUNT, m_setDeliveredOrderID.size());
            int i = 0;
            for (String strOrder : m_setDeliveredOrderID) {
                editor.putString(String.format(KEY_DELIVERED_ORDER_ID_FORMAT, i), strOrder);
                i++;
            }
        }
        // commit writes synchronously, so the record is saved before deliveryOrder returns.
        editor.commit();
    }

    /**
     * 消耗成功回调一次时进行更新数据
     * 
     * @param p_strOrderId 参数
     */
    private void updateConsumeRecordList(String p_strOrderId) {
        // Same rules as updateDeliveryRecordList: null, empty and already-present IDs are not
        // added, and the full set is written back every time.
        if (null != p_strOrderId && !p_strOrderId.isEmpty() && !m_setConsumeOrderID.contains(p_strOrderId)) {
            m_setConsumeOrderID.add(p_strOrderId);
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.HONEYCOMB) {
            editor.putStringSet(KEY_COMSUME_ORDER_SET, new HashSet<String>(m_setConsumeOrderID));
        } else {
            editor.putInt(KEY_COMSUME_ORDER_COUNT, m_setConsumeOrderID.size());
            int i = 0;
            for (String strOrder : m_setConsumeOrderID) {
                editor.putString(String.format(KEY_DELIVERED_ORDER_ID_FORMAT, i), strOrder);
                i++;
            }
        }
        editor.commit();
    }

    // 发货
    public void deliveryOrder(final String p_strOrderId) {
        // Three outcomes: no cached purchase (log only), an ID already saved as delivered (log
        // only), or delivery to Lua.
        LogUtil.d(TAG, "----- deliveryOrder -----");
        Purchase purchase = getPurchaseByOrderId(p_strOrderId);
        if (null == purchase) {
            LogUtil.w(TAG, "There is a problem on delivery " + p_strOrderId);
        } else if (m_setDeliveredOrderID.contains(p_strOrderId)) {
            LogUtil.i(TAG, "The order has delivery!");
        } else {
            
            // Builds a JSON string by concatenation, such as {"pid":"com.omgmona_1",
            // "pld":"x","order":{...}}, with the original purchase JSON inserted as a nested
            // object.
            final String params = "{\"pid\":\"" + purchase.getSku() + "\", \"pld\":\"" + purchase.getDeveloperPayload()
                    + "\",\"order\":" + purchase.getOriginalJson() + "}";
            // The Lua global function runs on the GL thread, while the delivered record below is
            // saved right away on the calling thread, before the Lua call has run.
            m_oActivity.runOnGLThread(new Runnable() {
                
               
                public void run() {
                    LogUtil.d(TAG, "-----callLua onIAPPurchaseSuccessWithAndroid Begin -----param = "+params);
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onIAPPurchaseSuccessWithAndroid", params);
                    LogUtil.d(TAG, "-----callLua onIAPPurchaseSuccessWithAndroid end -----");
                }
            });

            updateDeliveryRecordList(p_strOrderId);
        }
    }

    /** 下面的数据不用改变，进行初始化数据 */
    private static final int RC_REQUEST = 10001;

    private static int MSG_CHECK_PURCHASE = 1;
    private static int CHECK_INTERVAL = 60000;

    /**
     * Preferences file that holds both the delivered and the consumed order records.
     */
    private static final String DELIVERED_ORDER_PREFERENCES_NAME = "DeliveredOrderList";

    /**
     * The count and indexed keys are used below API 11; the set keys are used on API 11 and up.
     */
    private static final String KEY_DELIVERED_ORDER_COUNT = "Key_Delivered_Order_COUNT";
    private static final String KEY_DELIVERED_ORDER_ID_FORMAT = "Key_Delivered_Order_%d";
    private static final String KEY_DELIVERED_ORDER_SET = "Key_Delivered_Order_Set";

    private static final String KEY_COMSUME_ORDER_COUNT = "Key_Comsume_Order_Count";
    private static final String KEY_COMSUME_ORDER_ID_FORMAT = "Key_Delivered_Order_%d";
    private static final String KEY_COMSUME_ORDER_SET = "Key_Comsume_Order_Set";

    /**
     * <p>销毁</p>
     * 
     */
    public static void destoryInstance() {
 
        // dispose releases the billing service connection. After s_Instance is cleared, the next
        // getInstance returns a new object that needs init again.
        if ((s_Instance != null) && (s_Instance.mHelper != null)) {
            s_Instance.mHelper.dispose();
            s_Instance.mHelper = null;
        }
        s_Instance = null;
    }

    /**
     * Runs on the UI thread and inserts p_strGemCount into the tips_get_gems format string before
     * showing the message.
     */
    public void showAddDiamondMsg(final String p_strGemCount) {
        m_oActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Resources res = m_oActivity.getResources();
                m_oActivity.showMessage(String.format(res.getString(R.string.tips_get_gems), p_strGemCount));
            }
        });

    }
}
