/*
 * Shows one list row per stored answer string and lets the user mark each row right or wrong. The
 * marks live in isTrue, which has the same order and size as answers. Each bind draws the row's
 * number, its text and a background chosen by its mark. Each tap on the number or the text flips
 * that row's mark while isSerie is false, recounts the marks into the result button and recolours
 * it from the count and max.
 */
package com.code.belyamani;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class AnswerAdapter extends BaseAdapter {

    private boolean isSerie;
    private Context context;
    private ArrayList<String> answers;
    /**
     * One mark per answer, matched by index.
     */
    private ArrayList<Boolean> isTrue = new ArrayList<>();
    private int max, sum;
    private Button result;

    AnswerAdapter(Context context, ArrayList<String> answers, Button result, int max) {
        isSerie = false;
        this.context = context;
        this.answers = answers;
        this.result = result;
        this.max = max;
        sum = max;

        // Starting marks: a non-empty answer counts as right and an empty one as wrong, so answers
        // ["13", "", "4"] start as [true, false, true] with a sum of 2.
        for (int i = 0; i < answers.size(); i++) {
            if (!answers.get(i).equals(""))
                isTrue.add(true);
            else
                isTrue.add(false);
        }
        // Fills in the result button's text and colour before any row is drawn.
        updateResult();
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read answers by position directly, so getItem and getItemId are not used for data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_answer, parent, false);
        }

        TextView qsNumber = view.findViewById(R.id.qs_number);
        TextView answer = view.findViewById(R.id.answer);

        // Rows whose answer is empty are drawn disabled; a reused row view is enabled again.
        if (answers.get(position).equals("")) {
            qsNumber.setEnabled(false);
            answer.setEnabled(false);
        } else {
            qsNumber.setEnabled(true);
            answer.setEnabled(true);
        }

        // Set on every bind, because a reused row view still has the background of the row it last
        // showed.
        if (isTrue.get(position))
            answer.setBackgroundResource(R.drawable.true_answer_backg);
        else
            answer.setBackgroundResource(R.drawable.false_answer_backg);
        qsNumber.setText(String.valueOf(position + 1));

        answer.setText(answers.get(position));

        // Built again on each bind so that a reused view toggles its current position, not the one
        // it was first made for.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSerie) {
                    if (isTrue.get(position))
                        isTrue.set(position, false);
                    else
                        isTrue.set(position, true);
                    updateResult();
                    // Redraws the rows so the toggled row shows its new background.
                    notifyDataSetChanged();
                }
            }
        };

        qsNumber.setOnClickListener(clickListener);
        answer.setOnClickListener(clickListener);

        return view;
    }

    private void updateResult() {
        // Counts all marks from zero each time, so the sum cannot drift from isTrue.
        sum = 0;
        for (int i = 0; i < isTrue.size(); i++)
            if (isTrue.get(i)) sum++;
        result.setText(String.valueOf(sum));
        updateStyle();
    }

    private void updateStyle() {
        // The colour depends on sum relative to max.
        int resultColor = Utility.getResultColor(context, sum, max);
        result.setBackground(Utility.getSelector(context, resultColor, Color.BLACK, 1));
    }

    int getSum() {
        return sum;
    }

}
