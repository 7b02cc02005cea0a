/*
 * Tests the bank-card screen. The first test checks the fields filled from the courier's seeded
 * card and that saving an unchanged card does nothing. It then checks that a new number is shown
 * in groups of four and, with a bank picked from the dialog list, replaces the card in the backend
 * and in SpWallet, and that the withdrawal screen then shows it. The second test walks through the
 * refusal toasts for a missing number, a missing bank and bad numbers, and then binds a first card
 * for a courier who had none.
 */
package cn.com.e.crowdsourcing.wallet;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.AppHarness;
import cn.com.e.crowdsourcing.wallet.db.SpWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Job 1 of bank card and withdrawal: bind or change the card, and the rules of its number and bank. */
@RunWith(RobolectricTestRunner.class)
public class WalletManageBankCardActivityTest extends WalletScreens {

    private WalletManageBankCardActivity open() {
        return open(WalletManageBankCardActivity.class);
    }

    /** Picks a bank in the list the bank name opens. */
    private static void pickBank(WalletManageBankCardActivity screen, int position) {
        // The bank name opens a dialog. The item click is given a freshly built row for that
        // position, and the dialog must close afterwards, so a pick both sets the bank and
        // dismisses the list.
        screen.findViewById(R.id.bankName).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView banks = (ListView) picker.findViewById(R.id.bankListView);
        banks.performItemClick(banks.getAdapter().getView(position, null, banks), position, position);
        assertFalse(picker.isShowing());
    }

    @Test
    public void changesTheCardAndTheWithdrawalScreenShowsIt() throws Exception {
        SpUtils.setRealName("张伟");
        final WalletManageBankCardActivity screen = open();
        final EditText number = (EditText) screen.findViewById(R.id.bankCardNumberEt);
        // The number is filled only after the bound card is fetched, so the field stays empty
        // until then.
        AppHarness.waitFor(() -> number.length() > 0);
        assertEquals("张伟", text(screen, R.id.cardHolderName));
        assertEquals("6222 0212 0200 0000 001", number.getText().toString());
        assertEquals("中国工商银行", text(screen, R.id.bankName));

        // unchanged: nothing is saved
        screen.findViewById(R.id.save).performClick();
        // No toast at all and an unfinished screen show that the unchanged card was neither sent
        // nor refused.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        number.setText("6225880000000001");
        // The field regroups its text as it changes: 16 digits become four groups of four
        // separated by spaces.
        assertEquals("6225 8800 0000 0001", number.getText().toString());
        pickBank(screen, 5);
        assertEquals("招商银行", text(screen, R.id.bankName));
        screen.findViewById(R.id.save).performClick();
        AppHarness.waitFor(screen::isFinishing);
        assertEquals("银行卡保存成功", ShadowToast.getTextOfLatestToast());
        // Backend.userbindbank removes the courier's old card and keeps its pk_id, so there is
        // still one card, "B1". Its bank_id is 6, which comes from list position 5.
        Backend.BankCard card = harness.backend.state.bankcards.get(0);
        assertEquals(1, harness.backend.state.bankcards.size());
        assertEquals("B1 6 招商银行 6225880000000001", card.pk_id + " " + card.bank_id + " " + card.bank_name + " " + card.bank_no);
        assertEquals("B1", SpWallet.getBankInfos().getPkId());

        WalletApplyToCashActivity withdraw = open(WalletApplyToCashActivity.class);
        assertEquals("招商银行", text(withdraw, R.id.bankName));
        // The withdrawal screen shows the raw number without the spaces added on the card screen.
        assertEquals("6225880000000001", text(withdraw, R.id.bankCardNumber));
    }

    @Test
    public void refusesAMissingNumberOrBankAndAnInvalidNumber() throws Exception {
        // Courier 10003 has no bound card. These values override the ones set in
        // WalletScreens.logIn before the screen opens.
        SpUtils.setUserid("10003");
        SpUtils.setWalletid("W10003");
        WalletManageBankCardActivity screen = open();
        EditText number = (EditText) screen.findViewById(R.id.bankCardNumberEt);
        screen.findViewById(R.id.save).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        number.setText("6225880000000001");
        screen.findViewById(R.id.save).performClick();
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
        pickBank(screen, 0);
        // This number differs from the accepted one only in its last digit. The Luhn sum of
        // 6225880000000001 is 30, while that of ...0002 is 31, and the screen refuses the latter
        // without saving.
        number.setText("6225880000000002");
        screen.findViewById(R.id.save).performClick();
        assertEquals("请检查银行卡号", ShadowToast.getTextOfLatestToast());
        // An 11-digit number is refused as well. The card count staying at 1 shows that none of
        // the refusals reached the backend.
        number.setText("62258800001");
        screen.findViewById(R.id.save).performClick();
        assertEquals("请检查银行卡号", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(1, harness.backend.state.bankcards.size());

        // a first card for this courier is a change: it is bound
        number.setText("6225880000000001");
        screen.findViewById(R.id.save).performClick();
        AppHarness.waitFor(screen::isFinishing);
        assertEquals(2, harness.backend.state.bankcards.size());
        assertEquals("10003", harness.backend.state.bankcards.get(1).userid);
    }
}
