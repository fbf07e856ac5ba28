/*
 * Drives the video screens end to end under Robolectric. Each test logs in, builds a screen and
 * waits until its RecyclerViews show rows loaded from the server. It then clicks a row and follows
 * the Intent that screen started into the next activity. The helpers form a chain: rows idles the
 * main looper before reading a list's children, so polling it through waitFor both advances
 * asynchronous work and checks the result; titles maps those rows to their tv_title text; follow
 * checks an Intent's target class before building that activity from it. clicks reads the server's
 * per-video counter over plain HTTP, so a play can be checked against the backend.
 */
package com.jaldelix.app.kingeconomy.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.VideoModelBean;
import com.jaldelix.app.kingeconomy.view.activity.ExploreCustomersWithVideoActivity;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.PlayVideoActivity;
import com.jaldelix.app.kingeconomy.view.activity.TopicVideoActivity;
import com.jaldelix.app.kingeconomy.view.activity.VideoListActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Videos: explore, topics, categories, play. */
public class VideosTest extends AppTestBase {

    /**
     * Asserts the started Intent exists and names the expected activity class, then builds that
     * activity from the same Intent so its extras reach onCreate; a null Intent fails at the first
     * assertion instead of inside buildActivity.
     */
    private static <T extends Activity> T follow(Intent intent, Class<T> type) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The explore screen once both of its lists have arrived. */
    private static ExploreCustomersWithVideoActivity explore() {
        ExploreCustomersWithVideoActivity a = Robolectric.buildActivity(ExploreCustomersWithVideoActivity.class).setup().get();
        // The 3 topic tags and 2 categories are the counts the tests then index into; loading is
        // asynchronous, so reading the lists any earlier could find them empty.
        waitFor(() -> rows(a, R.id.rv_title).size() == 3 && rows(a, R.id.rv_hot_topic).size() == 2);
        return a;
    }

    /** The shown rows of a list, laid out as on a screen. */
    private static List<View> rows(Activity a, int listId) {
        // Each call lets 50 ms of main-looper time pass, which runs pending callbacks and layout,
        // so repeated calls inside waitFor keep making progress instead of reading the same child
        // count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView list = a.findViewById(listId);
        List<View> rows = new ArrayList<>();
        // Only attached children are collected, meaning the rows laid out on screen and not every
        // adapter item, so a long list can yield fewer rows than getItemCount.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static List<String> titles(List<View> rows) {
        List<String> l = new ArrayList<>();
        for (View row : rows) {
            l.add(title(row));
        }
        return l;
    }

    /** The click count the stand-in keeps for a video of category 1. */
    private static int clicks(String uuid, String id) throws Exception {
        // Asks for page 1 of category 1 with up to 20 videos and sends the login uuid as a header;
        // the id looked up must be on that first page, or the method ends in the AssertionError.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "proapp/video/moreVodioByClassfiy?classfiyId=1&size=20&current=1").openConnection();
        c.setRequestProperty("uuid", uuid);
        for (JsonElement v : new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("rows")) {
            if (id.equals(v.getAsJsonObject().get("id").getAsString())) {
                return v.getAsJsonObject().get("clickNum").getAsInt();
            }
        }
        throw new AssertionError("no video " + id);
    }

    @Test
    public void homeIconOpensTopicsAndCategoriesInTheirOrder() {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home counts as logged in only once isLogin has been written to the loginStatus
        // preferences, so the grid click waits for that.
        waitFor(() -> home.getSharedPreferences("loginStatus", 0).getBoolean("isLogin", false));
        GridView grid = home.findViewById(R.id.gv_icon_function);
        // Position 5 of the icon grid is the entry expected to open the explore screen;
        // performItemClick passes 5 as both the position and the item id.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        ExploreCustomersWithVideoActivity a = follow(nextStarted(home), ExploreCustomersWithVideoActivity.class);
        waitFor(() -> rows(a, R.id.rv_title).size() == 3 && rows(a, R.id.rv_hot_topic).size() == 2);
        assertEquals("[地铁房, 学区房, 投资置业]", titles(rows(a, R.id.rv_title)).toString());
        List<View> categories = rows(a, R.id.rv_hot_topic);
        assertEquals("[楼盘实拍, 置业课堂]", titles(categories).toString());
        RecyclerView videos = categories.get(0).findViewById(R.id.rv_video);
        assertEquals("西溪云庐实拍", title(videos.getChildAt(0)));
        // The nested row list lays out only what fits, so the first child checks order while the
        // adapter count of 3 checks the whole category.
        assertEquals(3, videos.getAdapter().getItemCount());
    }

    @Test
    public void topicTagListsItsVideosAndATapPlaysOne() {
        login();
        ExploreCustomersWithVideoActivity a = explore();
        // Tapping the first tag, 地铁房, opens its topic screen, whose toolbar must carry that same
        // title.
        rows(a, R.id.rv_title).get(0).performClick();
        TopicVideoActivity topic = follow(nextStarted(a), TopicVideoActivity.class);
        assertEquals("地铁房", ((TextView) topic.findViewById(R.id.toolbar_text)).getText().toString());
        waitFor(() -> rows(topic, R.id.rv_video).size() == 2);
        assertEquals("[西溪云庐实拍, 地铁口的小户型]", titles(rows(topic, R.id.rv_video)).toString());
        rows(topic, R.id.rv_video).get(1).performClick();
        Intent play = nextStarted(topic);
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // The tapped video travels as a Serializable VideoModelBean under the extra video; its id
        // 5 ties the second row to its data.
        assertEquals("5", ((VideoModelBean) play.getSerializableExtra("video")).getId());
    }

    @Test
    public void categoryMoreListsAllItsVideos() {
        login();
        ExploreCustomersWithVideoActivity a = explore();
        rows(a, R.id.rv_hot_topic).get(1).findViewById(R.id.tv_more).performClick();
        VideoListActivity list = follow(nextStarted(a), VideoListActivity.class);
        assertEquals("置业课堂", ((TextView) list.findViewById(R.id.toolbar_text)).getText().toString());
        waitFor(() -> rows(list, R.id.rv_video).size() == 2);
        assertEquals("[学区怎么看, 首付与贷款]", titles(rows(list, R.id.rv_video)).toString());
    }

    @Test
    public void tappedVideoPlaysAndCountsAClick() throws Exception {
        String uuid = login().getUuid();
        ExploreCustomersWithVideoActivity a = explore();
        // The count is read before the tap so that the later check is relative to whatever the
        // server already held.
        int before = clicks(uuid, "2");
        RecyclerView videos = rows(a, R.id.rv_hot_topic).get(0).findViewById(R.id.rv_video);
        // Child 1 of the first category is its second video, id 2, whose title and file URL the
        // play screen must show.
        videos.getChildAt(1).performClick();
        PlayVideoActivity play = follow(nextStarted(a), PlayVideoActivity.class);
        assertEquals("浦江壹号江景", ((TextView) play.findViewById(R.id.toolbar_text)).getText().toString());
        StandardGSYVideoPlayer player = play.findViewById(R.id.video_player);
        assertEquals(server.url() + "files/video-2.mp4", player.getUrl());
        // Right after setup the player must already be playing, so opening the screen starts
        // playback with no further tap.
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        // The click is recorded asynchronously, so the counter is polled until it has risen by
        // exactly one; the checked exception from clicks is wrapped unchecked so it can leave the
        // lambda.
        waitFor(() -> {
            try {
                return clicks(uuid, "2") == before + 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
