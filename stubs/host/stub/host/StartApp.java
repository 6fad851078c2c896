// The start: the README's start command runs this under Robolectric, the host here. It starts the
// backend stand-in, gives the device a location, launches StartActivity and lets the app go on by
// itself; on a first run it taps through the intro as a user does. It prints what the home
// screen shows and saves a picture of it to target/home.png.
package stub.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torrato.songqi.customer.HomeActivity;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.user.IntroActivity;
import com.torrato.songqi.customer.activity.user.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.backend();
        Host.device(Double.parseDouble(System.getProperty("lat", "30.2585")), Double.parseDouble(System.getProperty("lng", "120.1660")));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Host.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null, 20000);
        Activity next = Host.start(nextClass(start), shadowOf(start).getNextStartedActivity());
        if (next instanceof IntroActivity) {
            System.out.println("首次运行: 介绍页");
            ViewPager pager = next.findViewById(R.id.viewPager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            Host.waitFor(() -> false, 200);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View image = pager.getChildAt(i).findViewById(R.id.ivImage);
                if (image.hasOnClickListeners()) image.performClick();
            }
            next = Host.next(next, HomeActivity.class, 5000);
        }
        HomeActivity home = (HomeActivity) next;
        Host.waitFor(() -> false, 3000);
        System.out.println("城市: " + ((TextView) home.findViewById(R.id.lblCity)).getText());
        TabLayout tabs = home.findViewById(R.id.tabbar);
        ViewPager pager = home.findViewById(R.id.viewpager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            pager.setCurrentItem(i);
            Host.waitFor(() -> false, 1500);
            String pins = "";
            if (i < 2) {
                Object page = i == 0 ? field(home, "fragmentDeliver") : field(home, "fragmentOwn");
                pins = ": 地图标记 " + ((List<?>) field(page, "arrMakers")).size() + " 个, 门店 " + ((List<?>) field(page, "arrStoreMakers")).size() + " 个";
            }
            System.out.println("标签 " + tabs.getTabAt(i).getText() + pins);
        }
        pager.setCurrentItem(0);
        Host.waitFor(() -> false, 500);
        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("截图: target/home.png");
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> nextClass(Activity from) throws ClassNotFoundException {
        return (Class<Activity>) Class.forName(shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
    }

    // Reads what a screen holds, for the printout.
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
