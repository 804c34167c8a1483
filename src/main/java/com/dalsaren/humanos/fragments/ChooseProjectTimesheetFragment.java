/*
 * Shows the projects returned for one project ID in a searchable list and hands the tapped project
 * to the host activity. newInstance packs the ID into the arguments, onCreate reads it back, and
 * onCreateView builds the RecyclerView and starts an asynchronous timesheet request. When the
 * response succeeds with a non-empty list, setProjectTimesheet builds the adapter, applies any
 * query already in the search view and wires item taps to FragmentListener. The search view is
 * created separately in onCreateOptionsMenu, and its text filters the adapter whenever one exists.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultTimeSheetListDao;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.views.adapters.ProjectTimesheetAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseProjectTimesheetFragment extends Fragment {
    private List<ProjectModel> projects = new ArrayList<>();
    private RecyclerView recyclerView;
    private SearchView search;
    private ProjectTimesheetAdapter mAdapter;
    private long mProjectID;
    private ProjectModel mLastSelectedProject;

    /**
     * Stores the ID under EXTRA_PROJECT_ID, the key onCreate reads. Only the ID is stored, so the
     * PROJECT entry that onCreate also reads is absent for fragments made here.
     */
    public static ChooseProjectTimesheetFragment newInstance(long projectID) {
        ChooseProjectTimesheetFragment fragment = new ChooseProjectTimesheetFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_PROJECT_ID", projectID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // A missing ID falls back to 0, and that 0 is still sent to the service in initInstances.
        mProjectID = getArguments().getLong("EXTRA_PROJECT_ID", 0L);
        // getParcelable returns null when the key is absent, and that null is passed to the
        // adapter as the last selected project.
        mLastSelectedProject = getArguments().getParcelable("PROJECT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_project, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void init(Bundle savedInstanceState) {
    }

    // Initiate Views
    private void initInstances(View rootView) {
        // Needed so that onCreateOptionsMenu is called, which is where the search view is created.
        setHasOptionsMenu(true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The request starts each time the view is created. The service call takes an int, so the
        // long ID is narrowed here.
        getProjectTimesheet((int) mProjectID);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_contact, menu);

        // Until the response arrives mAdapter is null. Filtering then throws, and the empty catch
        // below swallows it, so an early query is applied once the adapter is built.
        search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        search.setQueryHint("Search Project...");
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String query) {

                try {

                    mAdapter.getFilter().filter(query);
                } catch (Exception ex) {
                }

                // Returning true marks the text change as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happens as the text changes.
                return false;
            }

        });
        // Collapses the action view right after it was expanded, which clears the query, so the
        // screen starts with the search icon rather than an open field.
        search.onActionViewCollapsed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The host activity must implement this. Taps cast getActivity() to it, so any other host
     * throws a ClassCastException on the first tap.
     */
    public interface FragmentListener {
        public void onProjectItemClicked(ProjectModel projectItem);
    }

    private void setProjectTimesheet() {
        // The adapter is rebuilt from the current projects list each time a response arrives, and
        // mLastSelectedProject is passed through to it.
        mAdapter = new ProjectTimesheetAdapter(getActivity(), projects, mLastSelectedProject);
        recyclerView.setAdapter(mAdapter);
        // Applies a query typed before the list loaded. For example, "sal" typed while waiting
        // shows only the matching rows once the adapter exists.
        if (search != null && search.getQuery().length() > 0) {
            mAdapter.getFilter().filter(search.getQuery());
        }

        // OnItemClickListener
        mAdapter.setOnItemClickListener(new ProjectTimesheetAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, ProjectModel obj, int position) {
                ((FragmentListener) getActivity()).onProjectItemClicked(obj);

            }
        });
    }

    private void getProjectTimesheet(int projectID) {
        HttpManager
                .getInstance()
                .getService()
                .getProjectTimeSheet(projectID)
                .enqueue(new Callback<ResultTimeSheetListDao>() {
                    @Override
                    public void onResponse(Call<ResultTimeSheetListDao> call, Response<ResultTimeSheetListDao> response) {

                        try {
                            // There are three outcomes. HTTP success with a SUCCESS code fills the
                            // list, HTTP success with another code shows its error detail, and any
                            // non-2xx status is posted on EventBus.
                            if (response.isSuccessful()) {
                                ResultTimeSheetListDao resDao = response.body();
                                if (resDao != null) {
                                    if (resDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                        // A null data object or a null list throws here or on
                                        // size(), and the catch below reports it through
                                        // showCallServiceError.
                                        projects = resDao.getData().getProjectList();
                                        // An empty list builds no adapter, so the screen stays
                                        // blank and later search input keeps failing silently.
                                        if (projects.size() > 0) {
                                            setProjectTimesheet();
                                        }
                                    } else {
                                        Utils.showDialogError(getContext(), resDao.getResultDao().getErrorDetail());
                                    }
                                }
                            } else {
                                // The status code travels as text; a 404, for example, is posted
                                // as "404" under HTTP_ERROR.
                                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR, String.valueOf(response.code())));
                            }

                        } catch (Exception ex) {
                            Utils.showCallServiceError(getContext(), ex.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<ResultTimeSheetListDao> call, Throwable t) {
                        // Network failures show a toast whose text is read through Contextor's
                        // context rather than the fragment's getContext().
                        Utils.showToast(Contextor.getInstance().getContext().getResources().
                                getString(R.string.error_network));
                    }
                });
    }
}
