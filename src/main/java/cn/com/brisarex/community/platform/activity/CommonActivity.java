/*
 * Concrete activity with empty lifecycle hooks and an empty title, plus helpers that map between
 * bank ids and bank names and start activities by class name. Bank data comes from the
 * string-array resource banks, whose entries are "id;name"; it is parsed once into two parallel
 * arrays on the first call to either getter, and both lookups scan those arrays by index.
 */
package cn.com.brisarex.community.platform.activity;

import android.content.Intent;

import cn.com.brisarex.community.platform.R;

public class CommonActivity extends BaseCommonActivity {

    /**
     * Parallel to bankId: a bank's name sits at the same index as its id.
     */
    private String[] bankName = null;

    private String[] bankId = null;

    /**
     * Parses lazily if either array is missing; an entry like "3;Some Bank" gives bankId[i] "3"
     * and bankName[i] "Some Bank". An entry without ';' throws ArrayIndexOutOfBoundsException, and
     * text after a second ';' is dropped.
     */
    public String[] getBankName() {
        if (bankName == null || bankId == null) {
            String[] bank = getResources().getStringArray(R.array.banks);
            bankName = new String[bank.length];
            bankId = new String[bank.length];
            for (int i = 0; i < bank.length; i++) {
                String[] idAndName = bank[i].split(";");
                bankName[i] = idAndName[1];
                bankId[i] = idAndName[0];
            }
        }
        return bankName;
    }

    /**
     * Same parsing as getBankName, so whichever getter runs first fills both arrays.
     */
    public String[] getBankId() {
        if (bankName == null || bankId == null) {
            String[] bank = getResources().getStringArray(R.array.banks);
            bankName = new String[bank.length];
            bankId = new String[bank.length];
            for (int i = 0; i < bank.length; i++) {
                String[] idAndName = bank[i].split(";");
                bankName[i] = idAndName[1];
                bankId[i] = idAndName[0];
            }
        }
        return bankId;
    }

    /***
     * 创建当前activity的id
     *
     * @return
     */
    @Override
    public Integer activityCreate() {
        return null;
    }

    /***
     * 当前activity创建完成后的初始化工作
     */
    @Override
    public void activityInit() {

    }

    /***
     * 当前activity被停止
     */
    @Override
    public void activityStop() {

    }

    /***
     * 当前activity被启动
     */
    @Override
    public void activityStart() {

    }

    /***
     * 返回键被按下
     */
    @Override
    public void activityBackPressed() {

    }

    /***
     * 当前activity被销毁
     */
    @Override
    public void activityDestroy() {

    }

    /***
     * 当前activity被隐藏（除当前activity跳转到另一个新的activity）
     */
    @Override
    public void activityPause() {

    }

    /***
     * 当前activity被显示（从所跳转的新activity 返回到当前activity）
     */
    @Override
    public void activityResume() {

    }

    /***
     * activity的title
     *
     * @return
     */
    @Override
    public String titleString() {
        return "";
    }

    /***
     * 根据系统提供的开户银行的id 返回开户银行的名字
     *
     * @param bankId
     * @return
     */
    public String getBankNameById(int bankId) {
        // The int is compared as its decimal string, so 7 matches "7" but not "07"; the first
        // match wins and no match returns an empty string.
        int index = -1;
        for (int i = 0; i < getBankId().length; i++) {
            if (String.valueOf(bankId).equals(getBankId()[i])) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            return getBankName()[index];
        }
        return "";
    }


    /***
     * 根据开户银行的名字返回银行的id
     *
     * @param bankName
     * @return
     */
    public String getIdByBankName(String bankName) {
        int index = -1;
        for (int i = 0; i < getBankId().length; i++) {
            // Exact, case-sensitive match; equals is called on the array entry, so a null argument
            // simply never matches.
            if (getBankName()[i].equals(bankName)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            return getBankId()[index];
        }
        return "";
    }

    /***
     * 根据activity的类名来切换新的activity 防止通过直接导包的方法引用activity
     *
     * @param classIntent activity的类名
     */
    public void toggleActivity(String classIntent) {
        // Resolves the class by fully qualified name through this activity's class loader; an
        // unknown name is logged and nothing starts. The class must still be declared as an
        // activity in the manifest for startActivity to succeed.
        ClassLoader loader = this.getClassLoader();
        try {
            Class<?> clazz = loader.loadClass(classIntent);
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void activityInitMap() {

    }
}
