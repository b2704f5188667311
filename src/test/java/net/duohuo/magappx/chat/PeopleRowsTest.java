/*
 * Checks the people lists under chat: group members, silenced users, fans, recent visitors, friend
 * requests and the friends index. Each tapped row must ask for the user's home with that user's
 * id. A test signs in through as, opens a list with open, and finds a row by an exact visible name
 * with row and has. click then reads the started intent off Robolectric's queue and turns it into
 * a short "Screen:userId" string. friend_applies is reset before every test because two tests
 * change or remove requests on the server.
 */
package net.duohuo.magappx.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.chat.activity.ChatApplyActivity;
import net.duohuo.magappx.chat.activity.FansActivity;
import net.duohuo.magappx.chat.activity.ResentVisitActivity;
import net.duohuo.magappx.chat.activity.SearchPeopleActivity;
import net.duohuo.magappx.chat.activity.SearchPeopleIndexActivity;
import net.duohuo.magappx.chat.activity.group.GroupBlackListActivity;
import net.duohuo.magappx.chat.activity.group.GroupListActivity;
import net.duohuo.magappx.chat.activity.group.GroupMemberActivity;
import net.duohuo.magappx.main.user.SettingActivity;
import net.duohuo.magappx.main.user.UserHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * People rows: each opens its user's home; friend requests agreed or deleted; my friends under the
 * search header. Fans, visitors, requests and friends run in their own list screens.
 */
public class PeopleRowsTest extends AppTest {

    /**
     * Compared against click's result, which carries only the activity's simple class name.
     */
    static final String HOME = UserHomeActivity.class.getSimpleName();
    /** Signs in from a screen that asks the server nothing. */
    void as(String name, String password) {
        signIn(start(SettingActivity.class, new Intent()), name, password);
    }

    /** The seed's friend requests again, as the tests change them in any order. */
    @Before
    public void seedApplies() throws Exception {
        // Without this reset, a request agreed, deleted or added in one test would change the rows
        // another test sees.
        reset("friend_applies");
    }

    /** Starts the list screen; answers its list once a row shows name. */
    ListView open(Class<? extends Activity> screen, String name) {
        // Every screen passed here is expected to lay its rows out in a view with id listview.
        ListView list = (ListView) start(screen, new Intent()).findViewById(R.id.listview);
        // Rows arrive after the server answers, so the method waits until a row with the given
        // name has been laid out.
        assertTrue(waitFor(() -> has(list, name)));
        return list;
    }

    /** The rows of the list's own adapter (the headers not counted). */
    static int rows(ListView list) {
        // The list's adapter wraps the real one with the header and footer views. Unwrapping it
        // counts only data rows, so 2 means two people.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Clicks the view and answers the screen the app then asked for, with its userId if any. The idle
     * lets a ButterKnife click re-enable the next one (its flag is static, so it outlives a test).
     */
    static String click(View v) {
        v.performClick();
        // idle runs the queued main-thread work, so the click's effects settle before the started
        // intent is read.
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String userId = next.getStringExtra("userId");
        // getShortClassName can keep the package part, so the greedy regex drops everything up to
        // the last dot. For example, ".main.user.UserHomeActivity" with userId "2" becomes
        // "UserHomeActivity:2", and a screen without a userId extra gives just its class name.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + (userId == null ? "" : ":" + userId);
    }

    static View row(ListView list, String name) {
        // Only rows currently attached to the ListView are searched, so a row scrolled out of the
        // laid-out range is not found and the method throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    static boolean has(View v, String text) {
        // A TextView matches only on its whole text. A ViewGroup is searched depth-first, which
        // lets the same method scan a whole list or a single row. Any other view never matches.
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void j10EveryPeopleRowOpensItsUsersHome() throws Exception {
        as("alice", "alice123");
        Activity members = start(GroupMemberActivity.class, new Intent().putExtra("group_id", GroupChatTest.WALK));
        ListView memberList = (ListView) members.findViewById(R.id.listview);
        assertTrue(waitFor(() -> has(memberList, "carol")));
        // In the seed bob is user 2, and his member row must open his home with that id.
        assertEquals(HOME + ":2", click(row(memberList, "bob")));
        Activity black = start(GroupBlackListActivity.class, new Intent().putExtra("group_id", GroupChatTest.WALK));
        ListView blackList = (ListView) black.findViewById(R.id.group_black_list_lv);
        assertTrue(waitFor(() -> has(blackList, "carol")));
        // carol, user 3, is WALK's one silenced member, and her row on the black list opens her
        // home as well.
        assertEquals(HOME + ":3", click(row(blackList, "carol")));
    }

    @Test
    public void j10MyFansOpenTheirHomes() {
        as("alice", "alice123");
        ListView fans = open(FansActivity.class, "carol");
        // alice has two fans in the seed, and carol's row passes user id 3.
        assertEquals(2, rows(fans));
        assertEquals(HOME + ":3", click(row(fans, "carol")));
    }

    @Test
    public void j10MyVisitorsOpenTheirHomes() {
        as("alice", "alice123");
        ListView visitors = open(ResentVisitActivity.class, "carol");
        assertEquals(2, rows(visitors));
        // The tap goes to the row's itemlayout child, not the row root.
        assertEquals(HOME + ":2", click(row(visitors, "bob").findViewById(R.id.itemlayout)));
    }

    @Test
    public void j11j12AFriendRequestIsAgreedOrDeleted() {
        as("alice", "alice123");
        ListView list = open(ChatApplyActivity.class, "carol");
        assertEquals(2, rows(list));
        View bob = row(list, "bob");
        // bob's request is id 1. Agreeing swaps the agree button for the agreed label once the
        // server answers, and sets the stored status to 1.
        bob.findViewById(R.id.tv_agree).performClick();
        assertTrue(waitFor(() -> bob.findViewById(R.id.tv_agreed).isShown()));
        assertFalse(bob.findViewById(R.id.tv_agree).isShown());
        assertEquals(1, server.state().find("friend_applies", "id", 1).getIntValue("status"));
        // Deleting carol's request (id 2) removes both the server record and the row, leaving one
        // row.
        row(list, "carol").findViewById(R.id.tvDelete).performClick();
        assertTrue(waitFor(() -> rows(list) == 1 && !has(list, "carol")));
        assertNull(server.state().find("friend_applies", "id", 2));
        // After the row is removed, bob's row still shows its agreed state.
        assertTrue(row(list, "bob").findViewById(R.id.tv_agreed).isShown());
    }

    @Test
    public void j11AgreeingARequestThatIsGoneKeepsTheButton() {
        // Adds request 9 from carol (user 3) to bob (user 2) with status 0, so it shows for bob as
        // a pending request.
        server.state().list("friend_applies").add(JSON.parseObject(
                "{\"id\":9,\"user_id\":3,\"to_user_id\":2,\"apply_message\":\"hi\",\"status\":0}"));
        as("bob", "bob123");
        ListView list = open(ChatApplyActivity.class, "carol");
        // The record is removed only after the list has shown it, so the row is on screen but the
        // agree call finds no request.
        server.state().list("friend_applies").remove(server.state().find("friend_applies", "id", 9));
        View carol = row(list, "carol");
        carol.findViewById(R.id.tv_agree).performClick();
        // settle gives the failed agree time to come back, so the checks below see the final state
        // rather than the state before the answer.
        settle(1500);
        assertTrue(carol.findViewById(R.id.tv_agree).isShown());
        assertFalse(carol.findViewById(R.id.tv_agreed).isShown());
    }

    @Test
    public void j13j14MyFriendsUnderTheSearchHeaderAndItsOptions() {
        as("alice", "alice123");
        ListView list = open(SearchPeopleIndexActivity.class, "carol");
        assertEquals(2, rows(list));
        TextView count = (TextView) list.findViewById(R.id.count);
        // The header's friend count shows 2 once loaded, matching the two rows.
        assertTrue(waitFor(() -> count.isShown() && "2".equals(count.getText().toString())));
        assertEquals(HOME + ":2", click(row(list, "bob")));
        // The header entries start their screens without a userId extra, so click returns the bare
        // class name.
        assertEquals(SearchPeopleActivity.class.getSimpleName(), click(list.findViewById(R.id.friend_search)));
        assertEquals(ChatApplyActivity.class.getSimpleName(), click(list.findViewById(R.id.apply_layout)));
        assertEquals(GroupListActivity.class.getSimpleName(), click(list.findViewById(R.id.group_layout)));
    }
}
