/*
 * Lets the user view and change the bound bank card. init fills the holder name from SpUtils, and
 * the card from the SpWallet cache or, when nothing is cached, from querybingingbankcard.
 * firstBankInfo keeps the card as loaded, and secondBankInfo is rebuilt from the screen on each
 * Save tap. Save validates the input, compares the two cards and posts the new card with
 * userbindbank. On success it replaces the cache with a one-card list and closes. The bank name
 * can only be picked from a dialog listing getBankName().
 */
package cn.com.e.crowdsourcing.wallet;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.brisarex.community.platform.callback.JsonCallBack;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.GsonUtils;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.brisarex.community.platform.views.AbstractInitDialog;
import cn.com.e.crowdsourcing.wallet.api.ApiConfig;
import cn.com.e.crowdsourcing.wallet.bean.MyBankInfo;
import cn.com.e.crowdsourcing.wallet.db.SpWallet;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * @Profile:管理银行卡
 */
public class WalletManageBankCardActivity extends CommonWalletActivity {
    /**银行卡号***/
    private EditText bankCardNumberET;
    /**开户银行***/
    private TextView bankName;

    /**持卡人姓名***/
    private TextView cardHolderName;

    /**保存***/
    private Button saveBank;

    //第一次
    private MyBankInfo firstBankInfo=new MyBankInfo();
    //用户修改后
    private MyBankInfo secondBankInfo=new MyBankInfo();
    @Override
    public String titleString() {
        return getString(R.string.manage_bank_card);
    }

    @Override
    public void initViewId() {
        bankCardNumberET=(EditText)findViewById(R.id.bankCardNumberEt);
        bankName=(TextView) findViewById(R.id.bankName);
        cardHolderName=(TextView) findViewById(R.id.cardHolderName);
        saveBank=(Button) findViewById(R.id.save);
    }

    @Override
    public void initViewListener() {
        saveBank.setOnClickListener(this);
        findViewById(R.id.selectBankIcon).setOnClickListener(this);
        bankName.setOnClickListener(this);
        // checkBankInfos strips every space from this field before validating, so the number that
        // is saved never contains spaces, whatever the field shows.
        CommonUtil.bankCardNumAddSpace(bankCardNumberET);
    }

    @Override
    public void init() {
        cardHolderName.setText(SpUtils.getRealName());
        MyBankInfo info = SpWallet.getBankInfos();
        // A cached card skips the network call entirely. Only a null cache triggers
        // queryCardInfos, which fills the screen later, when the response arrives.
        if (info==null){
            queryCardInfos();
        }else{
            firstBankInfo=info;
            setInfo(firstBankInfo.getBankNo(),firstBankInfo.getBankName());
        }
    }

    /**查询绑定的银行卡**/
    private void queryCardInfos() {
        ApiConfig.querybingingbankcard(new JsonCallBack(){
            @Override
            public void onSuccess(String resultcode, String resultdesc, JSONObject json) {
                // The raw "data" string is cached before parsing, even when it holds no card. Only
                // the first card of the list is shown and kept as firstBankInfo.
                SpWallet.setBankCardInfos(json.optString("data"));
                List<MyBankInfo> bankInfos = new MyBankInfo().toList(json.optString("data"));
                if (!bankInfos.isEmpty()){//查询出来的银行卡信息
                    firstBankInfo=bankInfos.get(0);
                    setInfo(firstBankInfo.getBankNo(),firstBankInfo.getBankName());
                }
            }

            @Override
            public void onFail(String resultcode, String resultdesc) {
                showToast(resultdesc);
            }
        });
    }

    public void setInfo(String bankNumber,String currentName){
        bankCardNumberET.setText(bankNumber==null?"":bankNumber);
        bankName.setText(currentName==null?"":currentName);
        // Moves the cursor to the end of the filled number, so typing appends to it instead of
        // inserting at the start.
        bankCardNumberET.setSelection(bankCardNumberET.getText().toString().length());
    }

    @Override
    public Integer activityCreate() {
        return R.layout.activity_wallet_manage_bank_card;
    }

    @Override
    public boolean setBackImage() {
        return true;
    }

    @Override
    public void clickView(View v, int id) {
        // Save only runs when checkBankInfos passes, and the keyboard is hidden first. The two
        // checks are separate ifs, but the ids differ, so at most one branch acts per click.
        if(id==R.id.save&&checkBankInfos()){//保存
            CommonUtil.hideInputModle(this);
            saveBank();
        }

        if (id==R.id.selectBankIcon||id==R.id.bankName){//选择银行
            showWindowDialog(R.layout.dialog_select_bank,initDialog);
        }
    }
    /**
     * Rebuilds secondBankInfo from the screen on every call. For example, "6222 0212 3456" becomes
     * "622202123456". The checks run in order: empty number, empty bank, card check, then change.
     * The first failure toasts and stops. An unchanged card returns false with no toast, so
     * tapping Save without edits does nothing.
     */
    private boolean checkBankInfos(){//检查数据
        secondBankInfo.setBankNo(bankCardNumberET.getText().toString().trim().replace(" ",""));
        secondBankInfo.setBankName(bankName.getText().toString());
        secondBankInfo.setBankId(getIdByBankName(secondBankInfo.getBankName()));
        if (TextUtils.isEmpty(secondBankInfo.getBankNo())){
            showToast("请输入银行卡号");
            return false;
        }else if (TextUtils.isEmpty(secondBankInfo.getBankName())){
            showToast("请选择开户银行");
            return false;
        }else if(!CommonUtil.checkBankCard(secondBankInfo.getBankNo())){
            showToast("请检查银行卡号");
            return false;
        }else if (!secondBankInfo.isChange(firstBankInfo,secondBankInfo)){//是否修改
            return false;
        }
        return true;
    }

    /**保存**/
    public void saveBank() {
        // TreeMap sends the keys in sorted order: account_bank_id, bank_id, bank_no, pk_id. Both
        // bank ids come from the same name lookup. pk_id is the loaded card's id, not the edited
        // one.
        TreeMap<String, String> map=new TreeMap<>();
        map.put("pk_id",firstBankInfo.getPkId());
        map.put("bank_id",getIdByBankName(secondBankInfo.getBankName()));
        map.put("bank_no",secondBankInfo.getBankNo());
        map.put("account_bank_id",getIdByBankName(secondBankInfo.getBankName()));
		ApiConfig.userbindbank(map,new JsonCallBack(){
            @Override
            public void onStart() {
                // The loading dialog opened here is closed in onComplete, which covers both
                // success and failure.
                showLoadingDialog(getString(R.string.loading_save));
            }

            @Override
            public void onFail(String resultcode, String resultdesc) {
                showToast(resultdesc);
            }

            @Override
            public void onSuccess(String resultcode, String resultdesc, JSONObject json) {
                // The returned pk_id is copied into secondBankInfo so the cached card carries the
                // id the server now holds. The cache is then written as a list, the same form
                // queryCardInfos stores.
                showToast(resultdesc);
                //更新本地数据
                secondBankInfo.setPkId(json.optString("pk_id"));
                List<MyBankInfo> infos=new ArrayList<>();
                infos.add(secondBankInfo);
                SpWallet.setBankCardInfos(GsonUtils.toJson(infos));
                finish();
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }
    //选择银行
    AbstractInitDialog initDialog=new AbstractInitDialog(){
        ListView banklistview;

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean isCancel() {
            return true;
        }

        @Override
        public void initView(View v) {
            banklistview=(ListView) v.findViewById(R.id.bankListView);
            banklistview.setAdapter(new bankAdapter());
            banklistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // position indexes the same getBankName() array the adapter draws from, so both
                    // must read one list.
                    bankName.setText(getBankName()[position]);
                    dismissWindowDialog();
                }
            });
        }

    };
    /**
     * @Profile:银行名称适配器
     */
    public class bankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return getBankName().length;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh with no parent and filled with the name at that position.
            View view=LayoutInflater.from(WalletManageBankCardActivity.this).inflate(R.layout.item_bankliseview, null);
            TextView name=(TextView) view.findViewById(R.id.bankNameTv);
            name.setText(getBankName()[position]);
            return view;
        }
    }

}
