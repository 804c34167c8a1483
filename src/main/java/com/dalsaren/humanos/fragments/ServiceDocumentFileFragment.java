/*
 * Fetches from the server the document files attached to a service type or a service subtype,
 * lists them, and hands a tapped document to the hosting activity. newInstance packs both type
 * objects and a mode int into the arguments, and onCreate restores them. initInstances, called
 * from onCreateView, compares the mode with enumGeneralFileType to choose which of two requests to
 * enqueue. Each request's callback stores the returned list and calls setAdapter with the ID it
 * queried, and the click handler later passes that ID on with the chosen document.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumGeneralFileType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.MasExpenseType;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultServiceDocumentDao;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;
import com.dalsaren.humanos.models.result.item.MasServiceSubTypes;
import com.dalsaren.humanos.models.result.item.MasServiceTypes;
import com.dalsaren.humanos.views.adapters.ServiceDocumentAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceDocumentFileFragment extends Fragment {
    /**
     * Filled only from a successful response. setAdapter reads this list, so both callbacks assign
     * it before they call setAdapter.
     */
    List<GeneralFileModel> mServiceDocumentList;
    private MasServiceTypes masServiceTypes;
    private MasServiceSubTypes masServiceSubTypes;
    /**
     * Holds an enumGeneralFileType value that decides which type object's ID is used to fetch
     * documents.
     */
    private int isServiceType;
    private ServiceDocumentAdapter mAdapter;
    private RecyclerView recyclerView;
    private List<MasExpenseType> expenseTypeList = new ArrayList<>();

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_document, container, false);
        initInstances(view);
        return view;
    }

    /**
     * Depending on isServiceType, one of the two type objects may go unused. initInstances
     * dereferences only the one that matches the mode.
     */
    public static ServiceDocumentFileFragment newInstance(MasServiceTypes serviceTypeItem, MasServiceSubTypes serviceSubTypeItem, int isServiceType) {
        ServiceDocumentFileFragment fragment = new ServiceDocumentFileFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_OBJ_SERVICE_TYPE_ITEM", serviceTypeItem);
        bundle.putParcelable("EXTRA_OBJ_SERVICE_SUB_TYPE_ITEM", serviceSubTypeItem);
        bundle.putInt("EXTRA_TYPE_SERVICE", isServiceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The arguments are read here, before onCreateView, so initInstances can rely on isServiceType
     * and the type objects being set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        masServiceTypes = getArguments().getParcelable("EXTRA_OBJ_SERVICE_TYPE_ITEM");
        masServiceSubTypes = getArguments().getParcelable("EXTRA_OBJ_SERVICE_SUB_TYPE_ITEM");
        isServiceType = getArguments().getInt("EXTRA_TYPE_SERVICE");
    }

    private void initInstances(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // These are two independent checks. A mode matching MasService queries by service type ID,
        // and a mode matching MasSubService queries by subtype ID. Any other mode sends no request
        // and leaves the list empty. The type object for the matching mode must be non-null, or
        // the ID lookup throws.
        if (isServiceType == enumGeneralFileType.MasService.getValue()) {
            getServiceDocumentList(masServiceTypes.getServiceTypeID());
        }

        if (isServiceType == enumGeneralFileType.MasSubService.getValue()) {
            getServiceSubTypeDocumentList(masServiceSubTypes.getServiceSubTypeID());
        }


    }

    /**
     * The call has five outcomes. An HTTP success with the SUCCESS error code shows the documents.
     * Any other error code shows the server's error detail. A null body shows nothing. A non-2xx
     * response shows its HTTP message. A transport failure shows the exception message.
     */
    private void getServiceDocumentList(long ServiceTypeID) {
        HttpManager.getInstance().getService().getMasServiceTypeDocumentList(ServiceTypeID).enqueue(new Callback<ResultServiceDocumentDao>() {
            @Override
            public void onResponse(Call<ResultServiceDocumentDao> call, Response<ResultServiceDocumentDao> response) {
                if (response.isSuccessful()) {
                    ResultServiceDocumentDao dao = response.body();
                    if (dao != null) {
                        if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mServiceDocumentList = dao.getData().getServiceDocumentList();

                            setAdapter(ServiceTypeID);
                        } else {
                            Utils.showDialogError(getContext(), dao.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultServiceDocumentDao> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Handles the response the same way as getServiceDocumentList but queries by subtype ID, which
     * setAdapter passes back to the host when a document is clicked.
     */
    private void getServiceSubTypeDocumentList(long ServiceSubTypeID) {
        HttpManager.getInstance().getService().getMasServiceSubTypeDocumentList(ServiceSubTypeID).enqueue(new Callback<ResultServiceDocumentDao>() {
            @Override
            public void onResponse(Call<ResultServiceDocumentDao> call, Response<ResultServiceDocumentDao> response) {
                if (response.isSuccessful()) {
                    ResultServiceDocumentDao dao = response.body();
                    if (dao != null) {
                        if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mServiceDocumentList = dao.getData().getServiceDocumentList();

                            setAdapter(ServiceSubTypeID);
                        } else {
                            Utils.showDialogError(getContext(), dao.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultServiceDocumentDao> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });

    }


    /**
     * Builds a fresh adapter over mServiceDocumentList on every call, replacing any earlier one.
     * The click handler captures typeID so the host learns which type or subtype the document
     * belongs to.
     */
    private void setAdapter(long typeID) {
        mAdapter = new ServiceDocumentAdapter(getActivity(), mServiceDocumentList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ServiceDocumentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, GeneralFileModel serviceDocumentModel, int position) {
                // The host activity is cast on every click, so it must implement FragmentListener
                // or this line throws ClassCastException.
                FragmentListener mListener = (FragmentListener) getActivity();
                mListener.onDocumentItemClicked(serviceDocumentModel, typeID);
            }

        });
    }

    private void init(Bundle savedInstanceState) {

    }


    public interface FragmentListener {
        void onDocumentItemClicked(GeneralFileModel documentObj, long TypeID);
    }

}
