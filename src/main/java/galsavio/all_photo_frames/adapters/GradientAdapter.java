/*
 * Shows a fixed strip of 17 two-color gradient swatches and tracks which one was tapped last.
 * onBindViewHolder builds a PaintDrawable with a vertical LinearGradient whose color pair depends
 * only on the position, sets it as the button background, and dims each swatch's image except the
 * selected one. A tap on the touch view reports the position to the hosting Context through
 * OnGradientClickListener, stores it as the selection and rebinds every item so the highlight
 * moves.
 */
package galsavio.all_photo_frames.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.R;

public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.GradientViewHolder>
{
    /**
     * The hosting Context must implement this, since the tap handler casts context to it and would
     * throw ClassCastException otherwise.
     */
    public interface OnGradientClickListener
    {
        void onGradientClick(int pos);
    }

    /**
     * -1 means nothing is selected; positions start at 0, so no item matches until the first tap
     * and all images start at 0.2 alpha.
     */
    private int selectedPosition = -1;

    /**
     * Shared palette: cases 5 through 9 take both colors from it by index, while the other cases
     * use their own hex literals or Color constants.
     */
    private String[] colorHexes = {"#3F51B5", "#FF4081", "#000000", "#FFFF00", "#FF4500", "#FF00FF", "#DC143C", "#C71585", "#BA55D3", "#000080", "#006400", "#00BFFF", "#191970", "#8B4513", "#F0DC82", "#FF007F", "#DE5D83", "#FF9966","#7FFFD4", "#008B8B", "#872657", "#FF1C00", "#002147"};
    private Context context;

    public GradientAdapter(Context context)
    {
       this.context = context;
    }

    @NonNull
    @Override
    public GradientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false gives the item layout params from the
        // RecyclerView without adding it to the parent, which the RecyclerView does itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.gradient_item_layout, parent, false);
        return new GradientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GradientViewHolder holder, final int position)
    {
        // Each case fills in its own pair of colors before building the gradient.
        int[] colors = null;
        // LinearGradient needs this array to be as long as colors; both have two entries, so the
        // first color sits at the start of the gradient line and the second at its end.
        float[] positions = {0f, 1f};

        LinearGradient linearGradient = null;
        // A new drawable is made on every bind, so a recycled holder never keeps the shader of the
        // swatch it showed before.
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        // Called after setShape, so the 5 px rounded corners it sets take the place of the plain
        // rectangle.
        paintDrawable.setCornerRadius(5f);
        // The gradient line runs from y 0 to y 50 px; MIRROR reflects it past the end, so on a
        // taller button y 75 has the color of y 25 and y 100 the color of y 0, giving bands that
        // fade back and forth.
        Shader.TileMode tileMode = Shader.TileMode.MIRROR; //REPEAT OR CLAMP

        // Every position from 0 to 16 has a case, matching getItemCount; a position without one
        // would keep whatever background the recycled button had.
        switch (position)
        {
            // Only this case uses Color constants instead of parsed hex strings.
            case 0:     colors = new int[]{Color.DKGRAY, Color.CYAN};  //colors length should be >= 2
                        // Start and end points share x = 0, so the gradient is vertical and every
                        // pixel row of the button has one color.
                        linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                        paintDrawable.getPaint().setShader(linearGradient);

                        // setBackground exists from API 16 on; older devices take the same
                        // drawable through setBackgroundDrawable, so both branches look the same.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                        }
                        else
                        {
                            holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                        }

                        break;

            // Cases 1 to 4 parse their own hex literals on each bind; a string Color.parseColor
            // cannot read would throw IllegalArgumentException here.
            case 1:     colors = new int[]{Color.parseColor("#DD5E89"), Color.parseColor("#F7BB97")};
                        linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                        paintDrawable.getPaint().setShader(linearGradient);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                        }
                        else
                        {
                            holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                        }

                        break;

            case 2:     colors = new int[]{Color.parseColor("#4CB8C4"), Color.parseColor("#3CD3AD")};
                        linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                        paintDrawable.getPaint().setShader(linearGradient);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                        }
                        else
                        {
                            holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                        }

                        break;

            case 3:     colors = new int[]{Color.parseColor("#1D2B64"), Color.parseColor("#F8CDDA")};
                        linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                        paintDrawable.getPaint().setShader(linearGradient);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                        }
                        else
                        {
                            holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                        }

                        break;

            case 4:     colors = new int[]{Color.parseColor("#FF512F"), Color.parseColor("#F09819")};
                        linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                        paintDrawable.getPaint().setShader(linearGradient);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                        }
                        else
                        {
                            holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                        }

                        break;

            // Uses palette entries 1 and 2.
            case 5:     colors = new int[]{Color.parseColor(colorHexes[1]), Color.parseColor(colorHexes[2])};
                        linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                        paintDrawable.getPaint().setShader(linearGradient);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                        }
                        else
                        {
                            holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                        }

                        break;

            // Uses palette entries 3 and 4.
            case 6:     colors = new int[]{Color.parseColor(colorHexes[3]), Color.parseColor(colorHexes[4])};
                        linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                        paintDrawable.getPaint().setShader(linearGradient);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                        }
                        else
                        {
                            holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                        }

                        break;

            // Uses palette entries 5 and 6.
            case 7:     colors = new int[]{Color.parseColor(colorHexes[5]), Color.parseColor(colorHexes[6])};
                        linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                        paintDrawable.getPaint().setShader(linearGradient);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                        }
                        else
                        {
                            holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                        }

                        break;

            // Takes palette entry 12 as the top color and entry 8 as the bottom, unlike the
            // neighboring cases that use two consecutive entries.
            case 8:     colors = new int[]{Color.parseColor(colorHexes[12]), Color.parseColor(colorHexes[8])};
                        linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                        paintDrawable.getPaint().setShader(linearGradient);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                        }
                        else
                        {
                            holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                        }

                        break;

            // Uses palette entries 9 and 10, the last palette case before the literals resume.
            case 9:     colors = new int[]{Color.parseColor(colorHexes[9]), Color.parseColor(colorHexes[10])};
                        linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                        paintDrawable.getPaint().setShader(linearGradient);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                        }
                        else
                        {
                            holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                        }

                        break;

            // Cases 10 to 16 go back to their own hex literals; Color.parseColor accepts the
            // lowercase hex digits used here.
            case 10:     colors = new int[]{Color.parseColor("#0b89d3"), Color.parseColor("#24e0f9")};
                         linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                         paintDrawable.getPaint().setShader(linearGradient);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                        }
                        else
                        {
                            holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                        }

                        break;

            case 11:     colors = new int[]{Color.parseColor("#ffff00"), Color.parseColor("#ff7900")};
                         linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                         paintDrawable.getPaint().setShader(linearGradient);

                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                         {
                             holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                         }
                         else
                         {
                             holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                         }

                        break;

            case 12:     colors = new int[]{Color.parseColor("#ff2242"), Color.parseColor("#ffa811")};
                         linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                         paintDrawable.getPaint().setShader(linearGradient);

                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                         {
                             holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                         }
                         else
                         {
                             holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                         }

                        break;
            case 13:     colors = new int[]{Color.parseColor("#73ff4d"), Color.parseColor("#1488a1")};
                         linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                         paintDrawable.getPaint().setShader(linearGradient);

                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                         {
                             holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                         }
                         else
                         {
                             holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                         }

                        break;

            case 14:     colors = new int[]{Color.parseColor("#7518a2"), Color.parseColor("#ffba4d")};
                         linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                         paintDrawable.getPaint().setShader(linearGradient);

                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                         {
                             holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                         }
                         else
                         {
                             holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                         }

                        break;

            case 15:     colors = new int[]{Color.parseColor("#55a0ff"), Color.parseColor("#c160ff")};
                         linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                         paintDrawable.getPaint().setShader(linearGradient);

                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                         {
                             holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                         }
                         else
                         {
                             holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                         }

                        break;

            // Last case: 16 is the highest position reachable with a count of 17.
            case 16:     colors = new int[]{Color.parseColor("#ff6094"), Color.parseColor("#9c32e5")};
                         linearGradient = new LinearGradient(0.f, 0.f, 0.0f, 50.0f, colors, positions, tileMode);
                         paintDrawable.getPaint().setShader(linearGradient);

                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                         {
                             holder.gradientButton.setBackground(paintDrawable); // for calling API 16 or newer
                         }
                         else
                         {
                             holder.gradientButton.setBackgroundDrawable(paintDrawable);  //for older devices
                         }

                        break;

        }


        // Taps are taken on the separate touch view, not on the gradient button, so the button
        // itself reports no clicks from this adapter.
        holder.touchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ((OnGradientClickListener)context).onGradientClick(position);
                // The listener hears of the tap before the selection is stored;
                // notifyDataSetChanged then rebinds every item, so the old selection dims to 0.2
                // and the new one goes to full alpha. Tapping the already-selected swatch calls
                // the listener again and keeps it selected.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // Only one position can equal selectedPosition, so at most one image is fully opaque at a
        // time.
        if(selectedPosition == position)
        {
            holder.imageView.setAlpha(1f);
        }
        else
        {
            holder.imageView.setAlpha(0.2f);
        }
    }

    @Override
    public int getItemCount()
    {
        // Fixed at 17 to match cases 0 to 16 of the switch; the palette array has more entries
        // than this but does not set the count.
        return 17;
    }

    class GradientViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Holds the gradient drawable set as its background on each bind.
         */
        private Button gradientButton;
        private ImageView imageView;

        /**
         * Receives the taps that change the selection.
         */
        private View touchView;

        GradientViewHolder(final View view)
        {
            super(view);

            imageView = view.findViewById(R.id.gradient_item_img_view);
            gradientButton = view.findViewById(R.id.bt_gradient);

            touchView = view.findViewById(R.id.gradient_touch_view);

        }


    }
}
