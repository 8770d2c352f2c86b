package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.SpRanking;
import com.pritania.config.Constant;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.RankingModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.entity.Product;

/**
 * 通天塔：一条兑换记录的垒楼进度和奖品。有抽奖次数时显示"去抽奖"动画。
 */
public class RankingActivity extends BaseActivity {

    private static final String KEY_ID = "id";
    private static final String KEY_PID = "pid";

    /**
     * 奖品类型，2 为现金类奖品（RankingDrawCallBack 显示固定图片）
     */
    int type;
    /**
     * 奖品图片
     */
    String img;
    SVGAImageView svgaGoDraw;

    private int id;
    private int pid;
    private ImageView ivProduct;
    private TextView tvProductName;

    /**
     * @param id  兑换记录ID
     * @param pid 商品ID
     */
    public static void start(Context context, int id, int pid) {
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_PID, pid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void initLayout() {
        id = getIntent().getIntExtra(KEY_ID, 0);
        pid = getIntent().getIntExtra(KEY_PID, 0);
        initToolBar("通天塔", "规则", data -> H5Activity.start(this,
                Constant.IS_SKIN ? Constant.URL_SKIN_RANKING_RULE : Constant.URL_ENTITY_RANKING_RULE));
        ivProduct = findViewById(R.id.iv_product);
        tvProductName = findViewById(R.id.tv_product_name);
        svgaGoDraw = findViewById(R.id.svga_go_draw);
        svgaGoDraw.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                toLinkPageNormal(LuckyWheelActivity.class);
            }
        });

        // The prize saved last time shows at once; the server answer replaces it.
        setPrize(SpRanking.getRankingPrizeProduct(String.valueOf(id)));
        RankingModel.getInstance().getTowerPrize(this, id, pid, new CommonCallBack<Product>() {
            @Override
            public void onCallBack(Product product) {
                SpRanking.saveRankingPrizeProduct(String.valueOf(id), product);
                setPrize(product);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Draw chances change after drawing, so they are asked again on every return.
        RankingModel.getInstance().getDrawCount(this, id, new RankingDrawCallBack(this));
    }

    private void setPrize(Product product) {
        if (product == null) {
            return;
        }
        type = product.getTypeId();
        img = product.getImg();
        if (type == 2) {
            ivProduct.setImageResource(R.mipmap.ic_exchange_money);
        } else {
            ImageUtils.loadImgByUrl(ivProduct, img);
        }
        tvProductName.setText(product.getName());
    }
}
