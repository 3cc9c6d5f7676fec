/*
 * Fills an AnyLayer dialog with a fixed wheel of weather names and hands the choice back to the
 * activity on save. The current pick lives in the static WeatherSelection.selectedWeather, so
 * every binder instance shares it. bind first seeds it with the first entry or the entry matching
 * the initial weather. The wheel listener then overwrites it on each selection, and the save
 * button passes it to LoveDiaryAddActivity.setWeather before dismissing the layer.
 */
package app.dialog;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldator.lovediary.ui.LoveDiaryAddActivity;
import com.raldator.lovediary.ui.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class WeatherPickerBinder implements LayerManager.IDataBinder {
    public final String initialWeather;
    public final BFYBaseActivity activity;

    public WeatherPickerBinder(String initialWeather, BFYBaseActivity activity) {
        this.initialWeather = initialWeather;
        this.activity = activity;
    }

    @Override
    public void bind(AnyLayer layer) {
        ClickUtils.addPressScaleEffect(layer.getView(R.id.tv_save));
        WheelPicker wheelPicker = layer.getView(R.id.wheelpicker_remind);
        List<String> weathers = new ArrayList<>();
        weathers.add("晴");
        weathers.add("多云");
        weathers.add("阴");
        weathers.add("雷阵雨");
        weathers.add("冰雹");
        weathers.add("小雨");
        weathers.add("大雨");
        weathers.add("雪");
        weathers.add("大雪");
        weathers.add("雾");
        weathers.add("龙卷风");
        weathers.add("霾");
        wheelPicker.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        wheelPicker.setData(weathers);
        // The choice defaults to the first entry; the loop below moves it only when initialWeather
        // exactly equals a list entry, so an empty or unknown value leaves the first weather
        // selected.
        WeatherSelection.selectedWeather = weathers.get(0);
        wheelPicker.setSelectedItemPosition(0);
        if (weathers.size() != 0 && !TextUtils.isEmpty(initialWeather)) {
            for (int i = 0; i < weathers.size(); i++) {
                if (initialWeather.equals(weathers.get(i))) {
                    WeatherSelection.selectedWeather = weathers.get(i);
                    wheelPicker.setSelectedItemPosition(i);
                }
            }
        }
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // position indexes the same list passed to setData, so it maps straight back to
                // the weather name.
                WeatherSelection.selectedWeather = weathers.get(position);
            }
        });
        layer.getView(R.id.tv_save).setOnClickListener(v -> {
            ((LoveDiaryAddActivity) activity).setWeather(WeatherSelection.selectedWeather);
            layer.dismiss();
        });
    }
}
