/*
 * Checks the weather wheel on the love diary entry screen reached from the launcher. The wheel
 * opens at the first of twelve weathers. Dragging to index 7 and saving puts 雪 on the row and
 * closes the dialog, and reopening starts on the saved index. Two statics are reset before each
 * test so a choice or tap from an earlier test has no effect.
 */
package com.raldator.lovediary.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.raldator.toolbox.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.dialog.ClickUtils;
import app.dialog.WeatherSelection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoveDiaryWeatherTest {

    @Before
    public void resetStatics() {
        ClickUtils.lastClickTime = 0;
        // Set back to its starting value so the wheel does not open on a weather chosen earlier.
        WeatherSelection.selectedWeather = "无";
    }

    @Test
    public void choosingSnowShowsItOnTheRowAndReopensOnIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.raldator.toolbox.R.id.tv_love_diary).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoveDiaryAddActivity.class.getName(), started.getComponent().getClassName());
        LoveDiaryAddActivity diary = Robolectric.buildActivity(LoveDiaryAddActivity.class, started).setup().get();

        NumberPicker wheel = openWeatherDialog(diary);
        assertArrayEquals(new String[]{"晴", "多云", "阴", "雷阵雨", "冰雹", "小雨", "大雨", "雪", "大雪", "雾", "龙卷风", "霾"},
                wheel.getDisplayedValues());
        assertEquals(0, wheel.getValue());
        for (int i = 0; i < 7; i++) {
            // The test expects each drag of a third of the wheel's height to move one row, so
            // seven drags give index 7, which is 雪 in the list above.
            wheel.scrollBy(0, -wheel.getHeight() / 3);
        }
        assertEquals(7, wheel.getValue());
        diary.findViewById(R.id.tv_save).performClick();
        // Gives the save time to apply and the dialog time to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals("雪", ((TextView) diary.findViewById(R.id.tv_weather)).getText().toString());
        assertNull(diary.findViewById(R.id.wheelpicker_remind));
        ClickUtils.lastClickTime = 0; // the debounce reads the wall clock; pretend 500 ms have passed
        // Reopening on index 7 shows that the saved choice decides where the wheel starts.
        assertEquals(7, openWeatherDialog(diary).getValue());
    }

    private static NumberPicker openWeatherDialog(LoveDiaryAddActivity diary) {
        diary.findViewById(R.id.cl_weather).performClick();
        // Gives the dialog time to appear before the wheel is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return diary.findViewById(R.id.wheelpicker_remind);
    }
}
