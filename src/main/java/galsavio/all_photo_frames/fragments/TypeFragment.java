/*
 * Shows a three-column grid of shader tiles for one family (candy, texture or wood), chosen by the
 * "from_type" argument, and applies a tapped tile as a repeating bitmap fill on the host
 * MyTextActivity's textView. onCreate reads the family, onCreateView builds an OptionAdapter from
 * the matching AppResources array, and onShaderClicked decodes from that same array, so a tile's
 * position picks the same resource in both places. onAttach must have stored the host before any
 * tap arrives.
 */
package galsavio.all_photo_frames.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.activities.MyTextActivity;
import galsavio.all_photo_frames.adapters.OptionAdapter;

public class TypeFragment extends Fragment implements OptionAdapter.ShaderListener
{
    /**
     * Host activity whose textView receives the shader; set in onAttach.
     */
    private MyTextActivity activity;
    private OptionAdapter adapter;
    /**
     * Family key; onCreate sets it before onCreateView and onShaderClicked switch on it.
     */
    private String fromType=null;
    private BitmapShader bitmapShader;
    /**
     * Hold the most recently decoded bitmap and its shader; each tap replaces both.
     */
    private Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.shader_fragment_layout,container,false);
        RecyclerView recyclerView=view.findViewById(R.id.shaders_recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3, GridLayoutManager.VERTICAL,false));

        // A key other than the three families leaves adapter null, so the grid shows nothing.
        switch (fromType)
        {
            case "CandyType":
                adapter=new OptionAdapter(this,AppResources.candyShaders, AppConstants.ListKind.SHADERS);

                break;

            case "TextureType":
                adapter=new OptionAdapter(this,AppResources.textureShaders, AppConstants.ListKind.SHADERS);
                break;

            case "WoodType":
                adapter=new OptionAdapter(this,AppResources.woodShaders, AppConstants.ListKind.SHADERS);
                break;
        }

        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to "CandyType" when the argument is absent; getArguments() is dereferenced
        // directly, so the fragment is expected to be created with a Bundle.
        fromType=getArguments().getString("from_type","CandyType");
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // The cast to MyTextActivity is what lets onShaderClicked reach activity.textView.
            activity=(MyTextActivity) getActivity();
        }catch (ClassCastException e)
        {

        }

    }

    @Override
    public void onShaderClicked(int pos)
    {
        switch (fromType)
        {
            case "CandyType":
                // A zero radius removes any shadow from the text before the bitmap fill is
                // applied.
                activity.textView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
                bitmap = BitmapFactory.decodeResource(getResources(), AppResources.candyShaders[pos]);
                // REPEAT on both axes tiles the bitmap, so text larger than the image is still
                // filled with the pattern.
                bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // Puts the text view on a software layer before the shader is set on its paint.
                activity.textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                activity.textView.getPaint().setShader(bitmapShader);
                break;

            case "TextureType":
                activity.textView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
                bitmap = BitmapFactory.decodeResource(getResources(), AppResources.textureShaders[pos]);
                bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                activity.textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                activity.textView.getPaint().setShader(bitmapShader);
                break;

            case "WoodType":
                activity.textView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
                bitmap = BitmapFactory.decodeResource(getResources(), AppResources.woodShaders[pos]);
                bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                activity.textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                activity.textView.getPaint().setShader(bitmapShader);
                break;
        }
    }
}
