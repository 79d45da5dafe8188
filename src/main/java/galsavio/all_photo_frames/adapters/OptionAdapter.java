/*
 * Feeds a RecyclerView with one of three item kinds, chosen at construction by
 * AppConstants.ListKind: font samples drawn in asset typefaces, color swatches tinted from color
 * resources, or shader tiles showing drawable resources. The kind decides which layout
 * onCreateViewHolder inflates, which views ViewHolder looks up, what onBindViewHolder fills and
 * which array getItemCount measures. Taps are reported by casting a host to one of the nested
 * listener interfaces: the Context for fonts and colors, the TypeFragment for shaders. Font rows
 * also keep one selected position, which the adapter highlights itself.
 */
package galsavio.all_photo_frames.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.fragments.TypeFragment;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder>
{
    private Context context;
    private AppConstants.ListKind itemType;
    /**
     * Holds color resource ids for COLOR_LIST and drawable resource ids for SHADERS; stays null
     * for the font constructor.
     */
    private int []resourceIds;
    /**
     * Asset file names under fonts/, set only by the String[] constructor and read only for FONTS.
     */
    private String []fontFiles;
    /**
     * Caption shown in each font row, picked by the same position that picks the entry in
     * fontFiles.
     */
    private String []sampleTexts={"ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC",
            "ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC","ABC"};
    /**
     * Position of the highlighted font row; it starts at 0, so the first font shows as selected
     * before any tap.
     */
    private int selectedPosition=0;
    private Fragment fragment;
    /**
     * Screen metrics used to size shader cards; set only by the two int[] constructors.
     */
    private DisplayMetrics displayMetrics;
    /**
     * For FONTS: only context, fontFiles and itemType are set, so resourceIds and displayMetrics
     * stay null.
     */
    public OptionAdapter(Context cont , String []filesName, AppConstants.ListKind listType)
    {
        context=cont;
        fontFiles=filesName;
        itemType=listType;
    }
    /**
     * For COLOR_LIST: context serves both layout inflation and color lookup.
     */
    public OptionAdapter(Context cont , int []imgSources, AppConstants.ListKind listType)
    {
        context=cont;
        resourceIds=imgSources;
        itemType=listType;
        displayMetrics=context.getResources().getDisplayMetrics();
    }
    /**
     * For SHADERS: inflation goes through the fragment's activity and taps go to the fragment as a
     * ShaderListener, while context stays null.
     */
    public OptionAdapter(TypeFragment frg , int []imgSources, AppConstants.ListKind listType)
    {

        fragment=frg;
        resourceIds=imgSources;
        itemType=listType;
        displayMetrics=fragment.getResources().getDisplayMetrics();
    }

    @NonNull
    @Override
    public OptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // view stays null only if itemType matches none of the three cases.
        View view=null;
        switch (itemType)
        {
            case FONTS:
                view= LayoutInflater.from(context).inflate(R.layout.font_item_layout,parent,false);
                break;
            case COLOR_LIST:
                view= LayoutInflater.from(context).inflate(R.layout.color_img_layout,parent,false);
                break;
            case SHADERS:
                view= LayoutInflater.from(fragment.getActivity()).inflate(R.layout.shaders_item_layout,parent,false);
                break;

        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OptionAdapter.ViewHolder holder, final int position)
    {
        if(itemType==AppConstants.ListKind.SHADERS)
        {
            holder.shaderImage.setImageResource(resourceIds[position]);
            // Sizes each card as a square one fifth of the screen width; on a 1080 px wide screen
            // that is 216 by 216 px.
            holder.shaderCard.setLayoutParams(new RelativeLayout.LayoutParams(displayMetrics.widthPixels/5,displayMetrics.widthPixels/5));
        }
        if(itemType==AppConstants.ListKind.FONTS)
        {
            holder.fontText.setText(sampleTexts[position]);
            // A new Typeface is built from assets/fonts/ plus the file name each time a row is
            // bound.
            holder.fontText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/"+fontFiles[position]));
        }
        if(itemType==AppConstants.ListKind.COLOR_LIST)
        {
            holder.colorImage.setImageResource(R.drawable.fixed_color_bg);
            // Multiplies this swatch's own copy of the fixed background drawable by the color at
            // resourceIds[position], so its white areas take that color exactly.
            holder.colorImage.getDrawable().mutate().setColorFilter(context.getResources().getColor(resourceIds[position]), PorterDuff.Mode.MULTIPLY);
        }

        switch (itemType)
        {
            case SHADERS:
                // The listener captures this binding's position; a rebind replaces it, so a tap
                // reports the position the holder currently shows.
                holder.shaderImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ((OptionAdapter.ShaderListener)fragment).onShaderClicked(position);
                    }
                });
                break;

            case FONTS:

                holder.fontTouch.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ((FontSelectListener)context).onFontSelected(position);
                        // Records the tap and rebinds every row, so the old selection fades to 0.2
                        // alpha and the new one shows at full alpha.
                        selectedPosition=position;
                        notifyDataSetChanged();
                    }
                });
                // Alpha is set on every bind, both ways, because holders are reused for other
                // positions.
                if(selectedPosition==position)
                    holder.fontSelectedImage.setAlpha(1.0f);
                else
                    holder.fontSelectedImage.setAlpha(0.2f);
                break;

            case COLOR_LIST:
                holder.colorImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ((ColorSelectListener)context).onColorSelected(position);
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount()
    {
        // Counts the array that backs the current kind; 0 is reached only for a kind not listed.
        switch (itemType)
        {
            case COLOR_LIST:
                return resourceIds.length;
            case SHADERS:
                return resourceIds.length;
            case FONTS:
                return fontFiles.length;
        }
        return 0;
    }

    /**
     * Inner rather than static because it reads the adapter's itemType to find only that kind's
     * views; fields for other kinds stay null, and onBindViewHolder never touches them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private CardView shaderCard;
        private ImageView colorImage;
        private ImageView shaderImage,fontSelectedImage;
        private TextView fontText;
        private View fontTouch;

        public ViewHolder(View itemView)
        {
            super(itemView);
            switch (itemType)
            {
                case COLOR_LIST:
                    colorImage=itemView.findViewById(R.id.img_view);
                    break;
                case FONTS:
                    fontTouch=itemView.findViewById(R.id.font_touch);
                    fontText=itemView.findViewById(R.id.tv_font);
                    fontSelectedImage=itemView.findViewById(R.id.font_seletd_img_view);
                    break;

                case SHADERS:
                    shaderCard=itemView.findViewById(R.id.shaders_item_card_view);
                    shaderImage=itemView.findViewById(R.id.shaders_img_view);
                    break;


            }

        }
    }


    /**
     * Implemented by the Context of a COLOR_LIST adapter; receives the tapped color position.
     */
    public interface ColorSelectListener {
        void onColorSelected(int pos);
    }

    /**
     * Implemented by the Context of a FONTS adapter; receives the tapped font position.
     */
    public interface FontSelectListener {
        void onFontSelected(int pos);
    }
    /**
     * Implemented by the fragment of a SHADERS adapter; receives the tapped shader position.
     */
    public interface ShaderListener {
        void onShaderClicked(int pos);

    }
}
