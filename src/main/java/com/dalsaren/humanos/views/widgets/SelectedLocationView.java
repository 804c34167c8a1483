package com.dalsaren.humanos.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaren.humanos.R;

/**
 * The location chosen before, shown above the location list in a location row: type icon, type,
 * name, distance, pin and the more-options button. The pickers fill its views.
 */
public class SelectedLocationView extends LinearLayout {
    public ImageView ivLocation;
    public TextView tvLocationType;
    public TextView tvLocationName;
    public TextView tvDistance;
    private final Button btnMore;

    public SelectedLocationView(Context context) {
        this(context, null);
    }

    public SelectedLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.row_location_extra, this, true);
        ivLocation = findViewById(R.id.ivLocation);
        tvLocationType = findViewById(R.id.tvLocationType);
        tvLocationName = findViewById(R.id.tvLocationName);
        tvDistance = findViewById(R.id.tvDistance);
        btnMore = findViewById(R.id.btnMore);
    }

    public Button getBtnMore() {
        return btnMore;
    }
}
