package app.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.alvobex.xstar.Main2Activity;

public class MainRadioListener implements RadioGroup.OnCheckedChangeListener {
    public MainRadioListener(Main2Activity activity) { this.activity = activity; }
    public final Main2Activity activity;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId){
        // A cleared selection passes checkedId -1, so radioBtn is null and indexOfChild returns
        // -1.
        View radioBtn = group.findViewById(checkedId);
        // The index of the checked button is looked up but not used.
        int idx = group.indexOfChild(radioBtn);
    }
}
