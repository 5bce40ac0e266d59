/*
 * Feeds the diary plan rows to a RecyclerView: each row is a DiaryPlanItemLayout whose child views
 * are cached in a DiaryPlanItemViewholder, and binding fills them from the DiaryPlanModel at that
 * position. The model list must be set with setPlanModels before the adapter is attached, since
 * getItemCount and binding read it directly.
 */
package com.callavel.android.diary.plan.shortcut;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.utils.ScaleGloballyUtil;
import com.callavel.android.utils.TextUtil;
import com.callavel.android.utils.TimeUtil;
import com.callavel.android.weather.WeatherResponseModel;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DiaryPlanAdapter extends RecyclerView.Adapter<DiaryPlanItemViewholder> {

    /**
     * Set by DiaryPlanAdapter_.create before any row is built; used to create row views and to
     * look up strings.
     */
    @RootContext
    public Context context;

    List<DiaryPlanModel> models;

    @Override
    public DiaryPlanItemViewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        final DiaryPlanItemLayout planItemLayout = DiaryPlanItemLayout_.create(context);

        DiaryPlanItemViewholder viewholder = new DiaryPlanItemViewholder(planItemLayout, planItemLayout.dayTextView,
                planItemLayout.weatherIconView, planItemLayout.rainIconView, planItemLayout.rainTextView, planItemLayout.tempTextView);

        return viewholder;
    }

    @Override
    public void onBindViewHolder(DiaryPlanItemViewholder holder, int position) {
        DiaryPlanModel planModel = models.get(position);
        WeatherResponseModel.Day weatherPlanModel = planModel.getDay();

        // Rows are recycled, so the weather views are hidden first; otherwise a row reused from
        // one with a forecast would keep showing its old icon and values.
        setViewsVisibility(holder, View.INVISIBLE);

        // The first three rows show a relative day name and, if a forecast was matched, its
        // weather. Later rows show only a label: a row with a date reads as a prompt to choose a
        // date, and the null-date row as not planning.
        if (position < 3) {
            holder.dayTextView.setText(TimeUtil.getRelativeDayString(context, planModel.getDate(), false));
            if (weatherPlanModel != null) {
                holder.weatherIconView.setText(ScaleGloballyUtil.toSpannable(planModel.getDay().getPicto()));
                holder.rainTextView.setText(planModel.getDay().getPrecipitationProbability());
                holder.tempTextView.setText(TextUtil.formatTemperatureRange(planModel.getDay().getMinTemp(), planModel.getDay().getMaxTemp()));
                setViewsVisibility(holder, View.VISIBLE);
            }
        } else {
            if (planModel.getDate() != null) {
                holder.dayTextView.setText(R.string.cal_choose_date);
            } else {
                holder.dayTextView.setText(R.string.diary_do_not_plan);
            }
        }
    }

    private void setViewsVisibility(DiaryPlanItemViewholder holder, int visibility) {
        holder.weatherIconView.setVisibility(visibility);
        holder.rainIconView.setVisibility(visibility);
        holder.rainTextView.setVisibility(visibility);
        holder.tempTextView.setVisibility(visibility);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setPlanModels(List<DiaryPlanModel> models) {
        this.models = models;
    }
}
