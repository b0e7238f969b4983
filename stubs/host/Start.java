/*
 * Stand-in for the Android device that hosts the app: it runs the app under Robolectric, starts it
 * at its launcher screen (MainActivity) and lets a person use it from the terminal. Each line read
 * from standard input is one step; after each step the screen is printed as text, with any new
 * Toast, and written as a picture to target/screen.png. Screens that the app starts are followed.
 *
 *   type <view> <text>     types into a field          click <view>      clicks a button or a check
 *   pick <view> <n>        picks entry n of a spinner  back              closes the screen
 *   sql <database> <sql>   runs SQL on the SQL Server stand-in (stubs/net/sourceforge/jtds)
 *
 * The school logos are served by the logo host's stand-in (LogoHost.java).
 *
 * <view> is a view's id (editText2#2 for the second of that id) or the text it shows.
 * Run by: mvn -q test-compile exec:java (see README).
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.braleria.khurshid.teacher_portal.MainActivity;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Deque<Activity> screens = new ArrayDeque<>();
    private int toastsSeen;

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        LogoHost.install();
        screens.push(Robolectric.buildActivity(MainActivity.class).setup().get());
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] word = line.trim().split("\\s+", 3);
            if (word[0].isEmpty() || word[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                step(word);
            } catch (RuntimeException e) {
                System.out.println("  ! " + e);
            }
            if (!word[0].equals("sql")) {
                settle();
            }
        }
    }

    private void step(String[] word) throws Exception {
        switch (word[0]) {
            case "type":
                ((EditText) find(word[1])).setText(word.length > 2 ? word[2] : "");
                break;
            case "click":
                find(word.length > 2 ? word[1] + " " + word[2] : word[1]).performClick();
                break;
            case "pick":
                Spinner spinner = (Spinner) find(word[1]);
                int entry = Integer.parseInt(word[2]);
                if (entry < 0 || entry >= spinner.getCount()) {
                    throw new IllegalArgumentException("no entry " + entry + " in " + word[1] + ", which has " + spinner.getCount());
                }
                spinner.setSelection(entry);
                break;
            case "back":
                // Unlike the back key on a device, which goes through the activity's
                // onBackPressed, this calls finish on the top screen directly, so any back
                // handling the activity overrides is skipped.
                screens.pop().finish();
                break;
            case "sql":
                sql(word[1], word[2]);
                break;
            default:
                System.out.println("  ! unknown step; see the top of stubs/host/Start.java");
        }
    }

    private void sql(String database, String sql) throws Exception {
        Class.forName("net.sourceforge.jtds.jdbc.Driver");
        try (Connection c = DriverManager.getConnection("jdbc:jtds:sqlserver://localhost;databaseName=" + database + ";");
             Statement st = c.createStatement()) {
            if (!st.execute(sql)) {
                System.out.println("  " + st.getUpdateCount() + " row(s)");
                return;
            }
            ResultSet rs = st.getResultSet();
            while (rs.next()) {
                StringBuilder row = new StringBuilder(" ");
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    if (rs.getString(i) != null && !rs.getString(i).isEmpty()) {
                        row.append(' ').append(rs.getMetaData().getColumnLabel(i)).append('=').append(rs.getString(i));
                    }
                }
                System.out.println(row);
            }
        }
    }

    /** Lets the app run for a while, follows the screens that it started, and shows the top one. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            // Unlike a device, whose main looper runs all the time, the app's main thread here
            // runs only inside settle: twenty rounds of 250 ms of looper time after each step, and
            // none after a sql step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.push(Robolectric.buildActivity(type, next).setup().get());
            }
            while (!screens.isEmpty() && screens.peek().isFinishing()) {
                screens.pop();
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("  [Toast] " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        if (screens.isEmpty()) {
            System.out.println("  (the app is closed)");
            return;
        }
        Activity top = screens.peek();
        View content = top.findViewById(android.R.id.content);
        System.out.println("  == " + top.getClass().getSimpleName() + " ==");
        print(content, "  ");
        // Only the activity's content view is drawn, so unlike a device screenshot the picture
        // holds nothing outside it, such as the status bar.
        Bitmap picture = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = view.getClass().getSimpleName() + (idName(view) == null ? "" : " #" + idName(view));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line += " \"" + text.getText() + "\"" + (text.length() == 0 && text.getHint() != null ? " (" + text.getHint() + ")" : "");
        }
        if (view instanceof Checkable) {
            line += ((Checkable) view).isChecked() ? " [x]" : " [ ]";
        }
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            List<Object> items = new ArrayList<>();
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                items.add(spinner.getAdapter().getItem(i));
            }
            line += " " + items + " picked: " + spinner.getSelectedItem();
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap image = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            line += image == null ? " (no image)" : " (image " + image.getWidth() + "x" + image.getHeight() + ")";
        }
        boolean group = view instanceof ViewGroup && !(view instanceof Spinner);
        if (!group || idName(view) != null) {
            System.out.println(indent + line);
        }
        for (int i = 0; group && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private View find(String name) {
        String[] part = name.split("#");
        int wanted = part.length > 1 ? Integer.parseInt(part[1]) : 1;
        List<View> found = new ArrayList<>();
        collect(screens.peek().findViewById(android.R.id.content), part[0], found);
        if (found.size() < wanted) {
            throw new IllegalArgumentException("no view " + name + " on this screen");
        }
        return found.get(wanted - 1);
    }

    private void collect(View view, String name, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean byId = name.equals(idName(view));
        boolean byText = view instanceof TextView && !(view instanceof EditText)
                && name.equals(((TextView) view).getText().toString());
        if (byId || byText) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), name, found);
            }
        }
    }
}
