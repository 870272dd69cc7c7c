/*
 * Shows a user's photo album as a grid of rounded thumbnails built from `list`. Tapping a photo
 * opens the full-screen viewer with all of `listUrl` and the tapped index. When the album belongs
 * to the logged-in user, each cell also shows a delete icon. Confirming a delete sends the photo
 * id to the server through `senDeleHttp`, and a success code posts an event-bus event rather than
 * changing `list` here.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.UserHome;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.MyDialogListener;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.module.find.Activity_Photo_Look;
import com.garsatec.vioce.ui.myview.dialog.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Adapter_User_Phone extends RecyclerView.Adapter<Adapter_User_Phone.MyViewHolder> {

    private LayoutInflater inflater;
    private List<UserHome.DataBean.AlbumListBean> list;
    private Context context;
    public OnItemClickListener mOnItemClickListerer;
    /**
     * Photo URLs handed whole to the viewer; it is cast to `ArrayList` when the intent is built,
     * so callers must pass an `ArrayList`.
     */
    private final List<String> listUrl;
    /**
     * Id of the album's owner, compared with the logged-in user's stored id to decide whether
     * delete icons are shown.
     */
    private String seller_id;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public Adapter_User_Phone(Context context, List<UserHome.DataBean.AlbumListBean> list, List<String> listUrl, String seller_id) {
        this.context = context;
        this.list = list;
        this.listUrl = listUrl;
        this.seller_id = seller_id;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_home_phone, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Loads the thumbnail with corner radii of 6; the `""` prefix turns a null pic into the
        // text "null" instead of passing null.
        ImageLoadUtils.setFilletPhoto(context, "" + list.get(position).getPic(), holder.imPhone, 6, 6);
        holder.imPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the viewer with every URL and the tapped row index as a string, e.g. row
                // 3 sends "3" as "position".
                context.startActivity(new Intent(context, Activity_Photo_Look.class)
                        .putStringArrayListExtra("url", (ArrayList<String>) listUrl)
                        .putExtra("position", "" + position));
            }
        });
        // Delete is offered only to the owner: the id stored under file "sp_userinfo", key "id",
        // must equal `seller_id`.
        if (seller_id.equals(SharedPreferencesTools.getSP(context, "sp_userinfo", "id"))) {
            holder.imDele.setVisibility(View.VISIBLE);
        } else {
            holder.imDele.setVisibility(View.GONE);
        }
        holder.imDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only a choice value of 1 sends the delete, and any
                // other value does nothing.
                new MyDialog(context, null, "你确定要删除吗？", "取消", "删除", new MyDialogListener() {
                    @Override
                    public void onClick(int witch) {
                        if (witch == 1) {
                            // Uses the position captured at bind time to find the photo's id, sent
                            // as text.
                            senDeleHttp(list.get(position).getId() + "");
                        }
                    }
                });
            }
        });
    }

    /**
     * Wraps the id in a multipart body built by `HttpEncrypt` and sends it asynchronously. The row
     * itself is not removed here; the change is only announced through the event bus on success.
     */
    private void senDeleHttp(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        MultipartBody body = HttpEncrypt.sendArgumentString(map, context);
        Api.getApiService().delete_album(body).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                // The authorization header is saved as the new token on every response, successful
                // or not, before the body is checked.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // A body code of "2000" means the delete was accepted; any other code shows
                    // the server's message as a toast.
                    if (response.body().getCode().equals("2000")) {
                        // notify that the album changed
                        EventBusUtil.sendEvent(new Event<>(1048841));
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    // A non-2xx HTTP status only shows a generic network-failure toast.
                    ToastUtil.show("网络加载失败");
                }

                call.cancel();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                // Transport failures are only logged, so the user gets no visible feedback.
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 缓存界面控件的实例，加快UI刷新速度
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imPhone;
        ImageView imDele;

        public MyViewHolder(View view) {
            super(view);
            imPhone = (ImageView) view.findViewById(R.id.imPhone);
            imDele = (ImageView) view.findViewById(R.id.imDele);
        }
    }

}
