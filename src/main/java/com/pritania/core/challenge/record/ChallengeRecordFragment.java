/*
 * Shows a paged list of challenge records, fetched from the personal list when the type id
 * argument is 0 and from the full list otherwise. Pull-to-refresh, load-more, the reload button,
 * the login event and onResume all call queryRecordList, and the two list observers apply each
 * result. The page and isLoadMore fields are shared between these triggers and observers, so a
 * trigger must set both before it queries. Tourist users see an empty view with a login action.
 * That action runs a chain of calls: fetch account info, show the binding dialog, authorize with
 * the third party, fetch the third-party account, then migrate or confirm replacement, and finally
 * log in.
 */
package com.pritania.core.challenge.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.core.challenge.adapter.ChallengeRecordListAdapter;
import com.pritania.core.challenge.bean.ChallengeRecordListBean;
import com.pritania.core.challenge.cache.SpChallenge;
import com.pritania.core.user.dialog.BindingDialog;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.LoginStatusEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.login.ThreePlatformAuthListener;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ProductRefreshHelper;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.event.base.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChallengeRecordFragment extends BaseFragment {
    @BindView(R.id.rv_challenge_record)
    RecyclerView rvChallengeRecord;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    /**
     * Argument keys written by newInstance and read back in initLayout.
     */
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    private ChallengeRecordViewModel viewModel;
    /**
     * User info from the latest third-party authorization. It is cleared when each login starts
     * and later passed to migrateAccount and login.
     */
    private ThreePlatformUserInfoEntity thirdEntity;
    /**
     * Current account, cached by the getAccountInfoResult observer. While it is null, login
     * fetches it before opening the binding dialog.
     */
    private AccountBean nowAccountInfo;
    /**
     * Platform remembered while account info is being fetched, so the observer can open the
     * binding dialog for it.
     */
    private LoginPlatform mLoginPlatform;
    /**
     * Zero-based page index. Refresh and the login event reset it to 0, and load-more increments
     * it.
     */
    private int page = 0;
    private int pageSize = 10;
    /**
     * Read by the list observers when a result arrives: false replaces the adapter data and true
     * appends to it.
     */
    private boolean isLoadMore = false;
    private LoadingDialog mLoadingDialog;
    private ChallengeRecordListAdapter adapter;
    private ClassicsHeader classicsHeader;

    private int mTypeId;
    private int position;

    /**
     * A type id of 0 selects the personal record list, and any other value selects the full list.
     */
    public static ChallengeRecordFragment newInstance(int typeId, int position) {
        ChallengeRecordFragment fragment = new ChallengeRecordFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_ID, typeId);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLayout() {
        // Paired with the unregister call in onDestroy.
        EventBusHelper.register(this);
        // This relies on the fragment being created through newInstance, because getArguments()
        // returns null otherwise. Missing keys default to 0 (personal list) and -1.
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        position = getArguments().getInt(ARG_POSITION, -1);

        mLoadingDialog = new LoadingDialog(getContext());

        // The ViewModel is scoped to this fragment. Observers are attached at once, so results of
        // every later query are received.
        viewModel=new ViewModelProvider(this).get(ChallengeRecordViewModel.class);
        initResponseListener();
        adapter = new ChallengeRecordListAdapter(mTypeId);
        rvChallengeRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        rvChallengeRecord.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.iv_collect, R.id.tv_exchange);

        View emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_no_data_pk, rvChallengeRecord, false);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        TextView tv_login = emptyView.findViewById(R.id.tv_login);
        // The empty-view text is chosen only once, from the login platform at layout time. A later
        // login does not rebuild the view.
        if (SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Tourist){
            tv_empty.setText("登录微信查看自己的记录");
            tv_login.setVisibility(View.VISIBLE);
            tv_login.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    login(LoginPlatform.Wechat);
                }
            });
        }else {
            tv_empty.setText("暂无参与记录");
            tv_login.setVisibility(View.GONE);
        }
        adapter.setEmptyView(emptyView);

        // Restarts at page 0 and replaces the list.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page=0;
            isLoadMore = false;
            queryRecordList();
        });
        // Advances the page and appends the results.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            isLoadMore = true;
            queryRecordList();
        });
        classicsHeader=new ClassicsHeader(requireContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.text_color_blue));
        mRefreshLayout.setRefreshHeader(classicsHeader);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter data. The detail screen receives the record id.
                ChallengeRecordListBean listBean = (ChallengeRecordListBean) adapter.getData().get(position);
                ChallengeRecordDecActivity.start(requireContext(),listBean.getId());
            }
        });
    }

    /**
     * When no account is cached, the platform is stored and getAccountInfo is requested. The
     * getAccountInfoResult observer then calls showBindInfo, so the dialog opens only after that
     * result arrives.
     */
    private void login(LoginPlatform loginPlatform) {
        thirdEntity = null;
        if (nowAccountInfo == null) {
            mLoginPlatform = loginPlatform;
            viewModel.getAccountInfo();
        } else {
            showBindInfo(loginPlatform);
        }
    }

    /**
     * Requires nowAccountInfo to be set and the host activity to be a BaseActivity, because of the
     * cast. A successful authorization hands its data to getThirdAccountInfo, and the
     * getThirdAccountResult observer continues the chain. Every auth callback dismisses the
     * loading dialog.
     */
    private void showBindInfo(LoginPlatform loginPlatform) {
        DialogUtil.showBindingDialog(((BaseActivity) requireActivity()), nowAccountInfo,
                loginPlatform.name(), new BindingDialog.Listener() {
                    @Override
                    public void onAuth() {
                        mLoadingDialog.show();
                        new UmThreePlatformAuthManager(requireContext()).login(loginPlatform, new ThreePlatformAuthListener() {
                            @Override
                            public void onAuthComplete(ThreePlatformUserInfoEntity data) {
                                viewModel.getThirdAccountInfo(data);
                                thirdEntity = data;
                                mLoadingDialog.cancel();
                            }

                            @Override
                            public void onAuthError() {
                                ToastUtil.show("授权失败，请稍后再试");
                                mLoadingDialog.cancel();
                            }

                            @Override
                            public void onAuthCancel() {
                                ToastUtil.show("授权取消，请稍后再试");
                                mLoadingDialog.cancel();
                            }

                            @Override
                            public void onNoInstall() {
                                // Only dismisses the dialog; no message is shown.
                                mLoadingDialog.cancel();
                            }
                        });
                    }
                });
    }

    /**
     * Uses the current page and pageSize. Callers set page and isLoadMore first, because the
     * observers read them later.
     */
    private void queryRecordList() {
        if (mTypeId==0) {
            viewModel.getPkRecordListMy(page,pageSize);
        } else {
            viewModel.getPkRecordListAll(page,pageSize);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_challenge_record;
    }

    /**
     * FastClickUtil discards rapid repeats. The reload reruns the query with page and isLoadMore
     * unchanged.
     */
    @OnClick(R.id.tv_reload)
    public void onclick(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.tv_reload) {
            if (mLoadingDialog != null)
                mLoadingDialog.show();
            queryRecordList();
        }
    }

    /**
     * Each observer is tied to this fragment's lifecycle. The chain runs getAccountInfoResult,
     * then getThirdAccountResult, then getMigrateAccountResult, then isLogin, and each step
     * triggers the next ViewModel call.
     */
    private void initResponseListener() {
        viewModel.getGetBindWxResult().observe(this, success -> {
            if (success) {
                // Records a successful bind as the value 1 in SpChallenge.
                SpChallenge.INSTANCE.setChallengeBindWX(1);
                com.pritania.util.ToastUtil.show("绑定成功");
            }
        });
        viewModel.isLogin().observe(this,login -> {
            if (login) {
                bindWXForPay();
                // After a successful login, product data is refreshed with the argument false.
                ProductRefreshHelper.refresh(false);
            } else {
                ToastUtil.show("登录失败,请重试");
            }
        });
        viewModel.getMigrateAccountResult().observe(this,migrateResult -> {
            if (migrateResult){
                // Logs in with the third-party data stored when authorization completed.
                viewModel.login(thirdEntity,requireContext());
            }
        });
        viewModel.getThirdAccountResult().observe(this,result -> {
            if (result!=null){
                // A third-party account with points or activity needs confirmation before replacing; otherwise migrate directly
                if (result.getIntegral()>0||result.getActivity()>0) {
                    DialogUtil.showBindingReplaceDialog(((BaseActivity) requireActivity()), thirdEntity, nowAccountInfo,result);
                }else {
                    viewModel.migrateAccount(thirdEntity);
                }
            }else {
                ToastUtil.show("信息获取失败，请稍后重试");
            }
        });
        // The lambda parameter shadows the field, so the assignment uses this. A null result is
        // ignored, and the binding dialog does not open.
        viewModel.getAccountInfoResult().observe(this,nowAccountInfo -> {
            if (nowAccountInfo!=null){
                this.nowAccountInfo=nowAccountInfo;
                showBindInfo(mLoginPlatform);
            }
        });
        viewModel.getGetPkRecordListMyResult().observe(this, list -> {
            // Dismisses the loading dialog and stops the refresh animation before the data is
            // handled. This happens whether the request succeeded or failed.
            if(mLoadingDialog != null)
                mLoadingDialog.cancel();
            if (mRefreshLayout!=null&&mRefreshLayout.isRefreshing()){
                mRefreshLayout.finishRefresh();
            }
            if (list != null) {
                try {
                    // Hides the error view once data arrives. The guards skip this when the
                    // activity is finishing or the view is unbound.
                    if (getActivity()!=null&&!getActivity().isFinishing()&&mLl404!=null)
                        mLl404.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(!isLoadMore) {
                    adapter.setList(list);
                } else {
                    adapter.addData(list);
                }
                // A page shorter than pageSize (10) ends paging.
                // With 23 records, pages 0 and 1 are full and page 2 returns 3, which ends paging.
                if(list.size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                // A null list means the request failed, so paging stops. The error view appears
                // only if nothing is shown, so a failed load-more keeps the existing rows visible.
                adapter.getLoadMoreModule().loadMoreEnd();
                try {
                    if (getActivity()!=null&&!getActivity().isFinishing()&&mLl404!=null) {
                        if (adapter == null || adapter.getData()==null ||adapter.getData().size() == 0) {
                            mLl404.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Same handling as the personal-list observer, but for the full list.
        viewModel.getGetPkRecordListAllResult().observe(this, list -> {
            if(mLoadingDialog != null)
                mLoadingDialog.cancel();
            if (mRefreshLayout!=null&&mRefreshLayout.isRefreshing()){
                mRefreshLayout.finishRefresh();
            }
            if (list != null) {
                try {
                    if (getActivity()!=null&&!getActivity().isFinishing()&&mLl404!=null)
                        mLl404.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(!isLoadMore) {
                    adapter.setList(list);
                } else {
                    adapter.addData(list);
                }
                // Same end-of-paging rule as the personal list.
                if(list.size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
                try {
                    if (getActivity()!=null&&!getActivity().isFinishing()&&mLl404!=null) {
                        if (adapter == null || adapter.getData()==null ||adapter.getData().size() == 0) {
                            mLl404.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindWXForPay() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only while the adapter is empty, such as after a failed or empty first load.
        // It uses the current page and isLoadMore values.
        if (adapter!=null && (adapter.getData()==null || adapter.getData().size()==0)){
            queryRecordList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(LoginStatusEvent event) {
        // Delivered on the main thread. Refetches from the first page, replacing the list, whenever
        // login status changes.
        page = 0;
        isLoadMore = false;
        queryRecordList();
    }
}
