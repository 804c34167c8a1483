/*
 * Declares the app's HTTP API as a Retrofit interface. Each abstract method pairs one HTTP verb
 * with one relative path, and Retrofit builds the implementation as a runtime proxy, so none of
 * the methods has a body here. Every method returns a Call<T>, which sends nothing until the
 * caller executes or enqueues it; the reply is then turned into the named result model by whatever
 * converter the Retrofit instance registers. Requests carry their data as form fields (often one
 * "Json" field holding a serialized model), multipart parts for files and JSON, path or query
 * values, or a single @Body object. The interface holds no state and enforces no order: related
 * calls, such as the ones sharing a reqID or taking a NonceReqToken, are linked only by the values
 * that callers pass along.
 */
package com.dalsaren.humanos.managers;

import com.google.gson.JsonObject;
import com.dalsaren.humanos.models.FaceComparePostBodyForLoginModel;
import com.dalsaren.humanos.models.FaceComparePostBodyModel;
import com.dalsaren.humanos.models.chagedtracking.ResultChangedDataDao;
import com.dalsaren.humanos.models.result.ContactBiographyDao;
import com.dalsaren.humanos.models.result.MapReportDao;
import com.dalsaren.humanos.models.result.ResultApprovalTask;
import com.dalsaren.humanos.models.result.ResultApproverList;
import com.dalsaren.humanos.models.result.ResultAttendanceReport;
import com.dalsaren.humanos.models.result.ResultChangeShiftAttendanceData;
import com.dalsaren.humanos.models.result.ResultChangeShiftListOnline;
import com.dalsaren.humanos.models.result.ResultClockTimeText;
import com.dalsaren.humanos.models.result.ResultCompanyMessageDao;
import com.dalsaren.humanos.models.result.ResultContactAllDao;
import com.dalsaren.humanos.models.result.ResultContactDao;
import com.dalsaren.humanos.models.result.ResultContactDetailList;
import com.dalsaren.humanos.models.result.ResultContactListOnline;
import com.dalsaren.humanos.models.result.ResultDataDao;
import com.dalsaren.humanos.models.result.ResultDepartmentsDataDao;
import com.dalsaren.humanos.models.result.ResultDiseaseTypeList;
import com.dalsaren.humanos.models.result.ResultExpenseDetailsInitialData;
import com.dalsaren.humanos.models.result.ResultExpenseInitialData;
import com.dalsaren.humanos.models.result.ResultExpenseItemOnlineDao;
import com.dalsaren.humanos.models.result.ResultExpenseListOnlineDao;
import com.dalsaren.humanos.models.result.ResultExpenseTravelLocationDistanceDao;
import com.dalsaren.humanos.models.result.ResultFirstAidListOnline;
import com.dalsaren.humanos.models.result.ResultIssueReportLocationDao;
import com.dalsaren.humanos.models.result.ResultJobDao;
import com.dalsaren.humanos.models.result.ResultJobPhotoDao;
import com.dalsaren.humanos.models.result.ResultJobSignDao;
import com.dalsaren.humanos.models.result.ResultJobsDetailDao;
import com.dalsaren.humanos.models.result.ResultLeaveDao;
import com.dalsaren.humanos.models.result.ResultLeaveOnlineDao;
import com.dalsaren.humanos.models.result.ResultLeavePeriod;
import com.dalsaren.humanos.models.result.ResultLeaveStatDao;
import com.dalsaren.humanos.models.result.ResultLeaveText;
import com.dalsaren.humanos.models.result.ResultListWrapper;
import com.dalsaren.humanos.models.result.ResultLocationDao;
import com.dalsaren.humanos.models.result.ResultLoginDao;
import com.dalsaren.humanos.models.result.ResultMasDepartmentList;
import com.dalsaren.humanos.models.result.ResultMasSectionList;
import com.dalsaren.humanos.models.result.ResultMyLocationHistory;
import com.dalsaren.humanos.models.result.ResultNeedConfirmDialog;
import com.dalsaren.humanos.models.result.ResultNotificationDao;
import com.dalsaren.humanos.models.result.ResultNotificationOnline;
import com.dalsaren.humanos.models.result.ResultPaySlipDetailDao;
import com.dalsaren.humanos.models.result.ResultPaySlipList;
import com.dalsaren.humanos.models.result.ResultPaySlipYear;
import com.dalsaren.humanos.models.result.ResultProjectDao;
import com.dalsaren.humanos.models.result.ResultReclockReasonDao;
import com.dalsaren.humanos.models.result.ResultRequestAttendanceDao;
import com.dalsaren.humanos.models.result.ResultRequestAttendanceListOnlineDao;
import com.dalsaren.humanos.models.result.ResultRequestAttendanceOnlineDao;
import com.dalsaren.humanos.models.result.ResultRequestLeaveRejectModel;
import com.dalsaren.humanos.models.result.ResultRequestOvertimeDao;
import com.dalsaren.humanos.models.result.ResultRequestOvertimeListOnlineDao;
import com.dalsaren.humanos.models.result.ResultRequestSubstituteListModel;
import com.dalsaren.humanos.models.result.ResultScoreLeaveStatDao;
import com.dalsaren.humanos.models.result.ResultServiceDocumentDao;
import com.dalsaren.humanos.models.result.ResultStoreCalOTHour;
import com.dalsaren.humanos.models.result.ResultTaskHaveOvertimeText;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceDao;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceList;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceOnline;
import com.dalsaren.humanos.models.result.ResultTimeSheetDao;
import com.dalsaren.humanos.models.result.ResultTimeSheetListDao;
import com.dalsaren.humanos.models.result.ResultTimeTableDao;
import com.dalsaren.humanos.models.result.ResultTodayAttendanceReportDao;
import com.dalsaren.humanos.models.result.ResultTodayLeaveReportDao;
import com.dalsaren.humanos.models.result.ResultUserEnvironment;
import com.dalsaren.humanos.models.result.ResultUserLocationDao;
import com.dalsaren.humanos.models.result.ResultVaccineDao;
import com.dalsaren.humanos.models.result.ResultVaccineRecordListDao;
import com.dalsaren.humanos.models.result.ResultWaitForApproveCounter;
import com.dalsaren.humanos.models.result.ResultWrapper;
import com.dalsaren.humanos.models.result.VaccineTypesDao;
import com.dalsaren.humanos.models.result.data.ResultNewWelfareStatDao;
import com.dalsaren.humanos.models.result.data.ResultNewWelfareTypeDao;
import com.dalsaren.humanos.models.result.item.AIExpenseResultModel;
import com.dalsaren.humanos.models.result.item.AIPromptModel;
import com.dalsaren.humanos.models.result.item.IncomeAcknowledgmentDetailItem;
import com.dalsaren.humanos.models.result.item.IncomeAcknowledgmentItem;
import com.dalsaren.humanos.models.result.item.LeaveSummaryItem;
import com.dalsaren.humanos.models.result.item.MFAModel;
import com.dalsaren.humanos.models.result.item.NewWelfareReasonModel;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.result.AttendanceNotificationDao;
import com.dalsaren.humanos.models.result.result.RequestIssueReportDao;
import com.dalsaren.humanos.models.result.result.RequestServiceDao;
import com.dalsaren.humanos.models.result.result.ResultAssignedJobDetails;
import com.dalsaren.humanos.models.result.result.ResultAuthorizeToSignDocsDao;
import com.dalsaren.humanos.models.result.result.ResultAutoLocationDistanceDao;
import com.dalsaren.humanos.models.result.result.ResultBulkOvertimeDao;
import com.dalsaren.humanos.models.result.result.ResultChangeShiftDetail;
import com.dalsaren.humanos.models.result.result.ResultConsentDao;
import com.dalsaren.humanos.models.result.result.ResultCountryListDao;
import com.dalsaren.humanos.models.result.result.ResultDocumentTypeDao;
import com.dalsaren.humanos.models.result.result.ResultEmployeeDao;
import com.dalsaren.humanos.models.result.result.ResultExternalLink;
import com.dalsaren.humanos.models.result.result.ResultFirstAidOnlineDao;
import com.dalsaren.humanos.models.result.result.ResultFiscalYear;
import com.dalsaren.humanos.models.result.result.ResultHolidayListDao;
import com.dalsaren.humanos.models.result.result.ResultIssueReportTypeListDao;
import com.dalsaren.humanos.models.result.result.ResultJob;
import com.dalsaren.humanos.models.result.result.ResultLeaveSubTypeDao;
import com.dalsaren.humanos.models.result.result.ResultLeaveTypeDao;
import com.dalsaren.humanos.models.result.result.ResultLocationDistanceListDao;
import com.dalsaren.humanos.models.result.result.ResultNonceRequest;
import com.dalsaren.humanos.models.result.result.ResultNotificationListDao;
import com.dalsaren.humanos.models.result.result.ResultOnlineJobWithTask;
import com.dalsaren.humanos.models.result.result.ResultOptionFilterDao;
import com.dalsaren.humanos.models.result.result.ResultOptionTypeOvertimeDao;
import com.dalsaren.humanos.models.result.result.ResultOtReasonDao;
import com.dalsaren.humanos.models.result.result.ResultOvertimeTimeStampDao;
import com.dalsaren.humanos.models.result.result.ResultQrcodeLocationDao;
import com.dalsaren.humanos.models.result.result.ResultRequestContractDao;
import com.dalsaren.humanos.models.result.result.ResultRequestContractListDao;
import com.dalsaren.humanos.models.result.result.ResultRequestDocumentDao;
import com.dalsaren.humanos.models.result.result.ResultRequestDocumentListOnlineDao;
import com.dalsaren.humanos.models.result.result.ResultRequestJobListDao;
import com.dalsaren.humanos.models.result.result.ResultRequestLoginDao;
import com.dalsaren.humanos.models.result.result.ResultRequestResignationData;
import com.dalsaren.humanos.models.result.result.ResultResignData;
import com.dalsaren.humanos.models.result.result.ResultResignListData;
import com.dalsaren.humanos.models.result.result.ResultRestrictHolidayText;
import com.dalsaren.humanos.models.result.result.ResultServiceOnlineDao;
import com.dalsaren.humanos.models.result.result.ResultServiceSubTypesDao;
import com.dalsaren.humanos.models.result.result.ResultServiceTypesDao;
import com.dalsaren.humanos.models.result.result.ResultSubmitResignationData;
import com.dalsaren.humanos.models.result.result.ResultSummariesOvertimeDao;
import com.dalsaren.humanos.models.result.result.ResultTask;
import com.dalsaren.humanos.models.result.result.ResultUsersLocationDao;
import com.dalsaren.humanos.models.result.result.ResultWarningLetterData;
import com.dalsaren.humanos.models.result.result.ResultWarningLetterListData;
import com.dalsaren.humanos.models.result.result.ResultWelfareDao;
import com.dalsaren.humanos.models.result.result.ResultWelfareListDao;
import com.dalsaren.humanos.models.result.result.ResultWorkReplacesDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Sends the same form fields as preLogin plus a leading UserID. The long is written as its
     * decimal text, so 42 becomes UserID=42. A null String argument, for example a missing
     * Firebase token, removes that field from the form body rather than sending it empty, so the
     * server sees the key as absent.
     */
    @POST("Main/PreOTPLogin")
    @FormUrlEncoded
    Call<ResultLoginDao> preOTPLogin(@Field("UserID") long pUserID, @Field("UserName") String pUserName, @Field("Password") String pPassword, @Field("FirebaseToken") String pFirebaseToken, @Field("DeviceName") String pDeviceName, @Field("AppVersion") String pAppVersion, @Field("TimeZone") String pTimeZone);

    /**
     * All six values go in an application/x-www-form-urlencoded body, not in the URL. Each value
     * is percent-encoded, so a password containing "&" is sent as %26 and cannot split into a
     * second field.
     */
    @POST("Main/PreLogin")
    @FormUrlEncoded
    Call<ResultLoginDao> preLogin(@Field("UserName") String pUserName, @Field("Password") String pPassword, @Field("FirebaseToken") String pFirebaseToken, @Field("DeviceName") String pDeviceName, @Field("AppVersion") String pAppVersion, @Field("TimeZone") String pTimeZone);

    /**
     * Unlike the other login calls, this one has no Password field. The only user-supplied
     * identity it sends is UserName, next to the device, version, time zone and token fields.
     */
    @POST("Main/LogInWithAzureMobile")
    @FormUrlEncoded
    Call<ResultLoginDao> logInWithAzureMobile(@Field("UserName") String pUserName, @Field("FirebaseToken") String pFirebaseToken, @Field("DeviceName") String pDeviceName, @Field("AppVersion") String pAppVersion, @Field("TimeZone") String pTimeZone);

    @POST("Main/LoginWithRecordDuplicate")
    @FormUrlEncoded
    Call<ResultLoginDao> loginWithRecordDuplicate(@Field("UserName") String pUserName, @Field("Password") String pPassword, @Field("FirebaseToken") String pFirebaseToken, @Field("DeviceName") String pDeviceName, @Field("AppVersion") String pAppVersion, @Field("TimeZone") String pTimeZone);

    /**
     * The int reqID is passed as a form field here, while getRequestLoginStatus and
     * cancelRequestLogin carry a reqID as a query parameter. Nothing in this interface links them,
     * so the caller has to keep the value it received and pass it to each call.
     */
    @POST("Main/LoginWithRequestDuplicateDevice")
    @FormUrlEncoded
    Call<ResultLoginDao> loginWithRequestDuplicateDevice(@Field("reqID") int pReqID, @Field("DeviceName") String pDeviceName, @Field("AppVersion") String pAppVersion, @Field("TimeZone") String pTimeZone, @Field("FirebaseToken") String pFirebaseToken);

    @Multipart
    @POST("Public/RequestLoginDuplicateDevice")
    Call<ResultRequestLoginDao> createLoginDuplicateDevice(@PartMap() Map<String, RequestBody> partMap);

    /**
     * A PUT needs a request body, so Retrofit sends an empty one. The only data is reqID, which
     * goes in the query string.
     */
    @PUT("Public/CancelRequestLogin")
    Call<ResultDataDao> cancelRequestLogin(@Query("reqID") int pReqID);

    /**
     * The AIPromptModel is serialized whole by the registered request converter and sent as the
     * raw body, not as a form. A null argument makes Retrofit throw before anything is sent. The
     * full generic type ResultWrapper<AIExpenseResultModel> is read from the method signature, so
     * the converter can build the nested model.
     */
    @POST("Ai/readSlip4Expense")
    Call<ResultWrapper<AIExpenseResultModel>> readSlip4Expense(@Body AIPromptModel pSendData);

    /**
     * Sends the model as a raw converter-serialized body, like faceCompareForLogin below, instead
     * of a "Json" form field. The server therefore receives the converter's content type, not form
     * encoding.
     */
    @POST("FaceCompare/PostBody")
    Call<ResultDataDao> faceCompare(@Body FaceComparePostBodyModel pSendData);

    @POST("FaceCompare/PostBodyForLogin")
    Call<ResultDataDao> faceCompareForLogin(@Body FaceComparePostBodyForLoginModel pSendData);

    @GET("Public/GetRequestLoginStatus")
    Call<ResultDataDao> getRequestLoginStatus(@Query("reqID") int pReqID);

    @GET("Main/GetSecurePin")
    Call<ResultDataDao> getSecurePin();

    /**
     * RefCode and OTP travel as Strings, so a code with leading zeros keeps them: "0123" stays
     * "0123", where an int would have become 123. UserID is a primitive int, so it is always sent.
     */
    @POST("Main/VerifyOTP")
    @FormUrlEncoded
    Call<ResultDataDao> verifyOTP(@Field("RefCode") String pRefCode, @Field("OTP") String pOTP, @Field("UserID") int pUserID);

    @POST("Main/RequestOTP")
    @FormUrlEncoded
    Call<ResultDataDao> requestOTP(@Field("MobileNumber") String pMobileNumber);

    /**
     * A POST with no parameters still sends an empty request body, because Retrofit supplies one
     * for verbs that need a body.
     */
    @POST("Main/GetUsername")
    Call<ResultDataDao> getUsername();

    @POST("Main/UpdateUserLanguage")
    @FormUrlEncoded
    Call<ResultDataDao> updateUserLanguage(@Field("LanguageID") int pLanguageID);

    /**
     * The flag is a String and is sent as given; passing null leaves IsForceReload out of the
     * query string entirely, which the server may handle differently from any explicit value.
     */
    @GET("Main/GetUserEnvironments")
    Call<ResultUserEnvironment> getUserEnvironments(@Query("IsForceReload") String pIsForceReload);

    @GET("Main/GetUserExternalLink")
    Call<ResultExternalLink> getUserExternalLink();

    @POST("Main/SubmitOpenApp")
    @FormUrlEncoded
    Call<ResultDataDao> submitOpenAppVersion(@Field("AppVersion") String pAppVersion);

    /**
     * Only the numeric MobileLogType, the version and the device name are reported. The
     * location-carrying variant, submitMobileLogAddLocation, adds Latitude and Longitude fields.
     */
    @POST("Main/SubmitMobileLog")
    @FormUrlEncoded
    Call<ResultDataDao> submitMobileLog(@Field("MobileLogType") int pMobileLogType,
                                        @Field("AppVersion") String pAppVersion,
                                        @Field("DeviceName") String pDeviceName);

    /**
     * Building this Call does not log anything out; the request is sent only when the Call is
     * executed or enqueued. Like every Retrofit Call, it can run once, and a retry needs clone().
     */
    @POST("Main/Logout")
    Call<ResultDataDao> logout();

    @GET("Location/GetFromLocationDistanceData")
    Call<ResultLocationDistanceListDao> getFromLocationDistanceData();

    /**
     * The primitive fromLocationID is always present in the query, but fromLocationText is dropped
     * when null. A caller that sends only text still sends whatever id it passes, for example 0.
     */
    @GET("Location/GetToLocationDistanceData")
    Call<ResultLocationDistanceListDao> getToLocationDistanceData(@Query("fromLocationID") long pFromLocationID, @Query("fromLocationText") String pFromLocationText);

    /**
     * Sends both the id and the text form of each end of the trip, four query parameters in total.
     * Either text value is omitted when null, while both long ids are always written.
     */
    @GET("Location/GetAutoDistanceData")
    Call<ResultAutoLocationDistanceDao> getAutoDistanceData(@Query("fromLocationID") long pFromLocationID, @Query("fromLocationText") String pFromLocationText, @Query("toLocationID") long pToLocationID, @Query("toLocationText") String pToLocationText);

    @GET("Location/GetUserLocations")
    Call<ResultUsersLocationDao> getUsersLocation();

    @GET("Location/GetMyLocationHistory")
    Call<ResultMyLocationHistory> getMyLocationHistory(@Query("date") String pDate);

    /**
     * Takes an explicit startTime and endTime instead of the single date used by
     * getMyLocationHistory. Both versions are parsed into the same ResultMyLocationHistory model.
     */
    @GET("Location/GetMyLocationHistoryV2")
    Call<ResultMyLocationHistory> getMyLocationHistoryV2(@Query("startTime") String pStartTime, @Query("endTime") String pEndTime);

    @GET("Location/GetMyCommAttendanceLocationHistory")
    Call<ResultMyLocationHistory> GetMyCommAttendanceLocationHistory(@Query("date") String pDate);

    /**
     * Shares the "Location" path with createLocation below, and the HTTP verb alone tells them
     * apart: PUT here, POST there. Both carry the serialized location in the one form field named
     * Json.
     */
    @PUT("Location")
    @FormUrlEncoded
    Call<ResultLocationDao> updateLocation(@Field("Json") String pLocationDao);

    /**
     * The date is put into the path and URL-encoded, so a value containing "/" is sent as %2F
     * instead of adding a path segment. A null date makes Retrofit throw, because path parameters
     * cannot be null.
     */
    @GET("Main/GetLatestLocation/{date}")
    Call<MapReportDao> getLastLocationByDate(@Path("date") String pDate);

    @POST("Location")
    @FormUrlEncoded
    Call<ResultLocationDao> createLocation(@Field("Json") String pLocationDao);

    /**
     * These QRCodeLocation methods map onto one resource by verb: GET and DELETE take the id as a
     * path segment, and POST and PUT send the model as the Json form field. The two list and
     * existence lookups use query parameters instead.
     */
    @GET("QRCodeLocation/{id}")
    Call<ResultQrcodeLocationDao> getQRCodeLocation(@Path("id") long pID);

    @GET("QRCodeLocation/GetQRCodeLocation")
    Call<ResultQrcodeLocationDao> getQRCodeLocationList(@Query("locationType") long pLocationType);

    @POST("QRCodeLocation")
    @FormUrlEncoded
    Call<ResultQrcodeLocationDao> qrCodeLocation(@Field("Json") String pLastLocationDao);

    @PUT("QRCodeLocation")
    @FormUrlEncoded
    Call<ResultQrcodeLocationDao> updateQRCodeLocation(@Field("Json") String pQRCodeLocationDao);

    @DELETE("QRCodeLocation/{id}")
    Call<ResultQrcodeLocationDao> deleteQRCodeLocation(@Path("id") long pID);

    @GET("QRCodeLocation/CheckExistQRCode")
    Call<ResultQrcodeLocationDao> checkExistQRCodeLocation(@Query("locationId") long pQRCodeLocationID);

    /**
     * ClientVersion is a long written as decimal text, and IsOnlyImportant is a textual flag that
     * is omitted when null. The result is a ResultChangedDataDao from the chagedtracking model
     * package, unlike the other results, which come from the result packages.
     */
    @POST("Main/GetChanged")
    @FormUrlEncoded
    Call<ResultChangedDataDao> getChangedData(@Field("ClientVersion") long pClientVersion, @Field("IsOnlyImportant") String pIsOnlyImportant);

    @POST("Main/GetWaitForApproveCounter")
    Call<ResultWaitForApproveCounter> getWaitForApproveCounter();

    @POST("Main/GetDepartments")
    Call<ResultDepartmentsDataDao> getDepartments();

    @POST("Main/GetMasReclockReasons")
    Call<ResultReclockReasonDao> getMasReclockReasons();

    @GET("Contact/{id}")
    Call<ResultContactDao> getContact(@Path("id") long pID);

    @GET("Contact/GetMyContactList")
    Call<ResultContactListOnline> getMyContactList();

    @GET("Contact/GetMyContactListV2")
    Call<ResultContactListOnline> getMyContactListV2();

    @GET("Contact/GetMyWorkHierarchyList")
    Call<ResultContactListOnline> getMyWorkHierarchyList();

    /**
     * Contact and biography are serialized separately into two form fields of one request, so both
     * travel in a single POST. A null String drops its field, and the server then receives only
     * the other part.
     */
    @POST("Contact/UpdateAllV2")
    @FormUrlEncoded
    Call<ResultContactAllDao> updateContactAll(@Field("JsonContact") String pJsonContact, @Field("JsonContactBiography") String pJsonContactBiography);

    @GET("ContactDetail/{id}")
    Call<ResultContactDetailList> getContactDetails(@Path("id") long pID);

    @GET("ContactDetail/GetEmployeeBiography")
    Call<ContactBiographyDao> getContactBiography(@Query("userid") long pUserID);

    @GET("Contact/GetMasDepartment")
    Call<ResultMasDepartmentList> getMasDepartment();

    @GET("Contact/GetMasSection")
    Call<ResultMasSectionList> getMasSection();

    /**
     * Both section and department are primitive ints, so both are always sent, even when the
     * caller has no filter to apply and passes a placeholder value.
     */
    @GET("Contact/GetChangeApproverContactList")
    Call<ResultApproverList> getChangeApproverContactList(@Query("SectionID") int SectionID, @Query("DepartmentID") int DepartmentID);

    @GET("Contact/GetPersonalInfoData")
    Call<ResultContactDao> getPersonalInfoData(@Query("UserID") long pUserID);

    @GET("Job/GetMyTaskList")
    Call<ResultTask> getMyTaskList(@Query("date") String pOnDate, @Query("status") long pStatus);

    @GET("Job/GetMyJobList")
    Call<ResultJob> getMyJobList(@Query("date") String pOnDate, @Query("status") long pStatus);

    /**
     * Adds a taskID between the date and status of getMyJobList. The Java parameter order matches
     * the query order, but Retrofit matches parameters by name, so the order does not change the
     * URL's meaning.
     */
    @GET("Job/GetMyJobListByTask")
    Call<ResultJob> getMyJobListByTask(@Query("date") String pOnDate, @Query("taskID") long taskID, @Query("status") long pStatus);

    @GET("Job/GetAllJobWithTask")
    Call<ResultOnlineJobWithTask> getAllJobWithTask(@Query("date") String pOnDate, @Query("isClockCheck") String pIsClockCheck);

    /**
     * This getInitialData takes a String and calls Job/GetInitialData. The overload below takes an
     * int and calls TimeSheet/GetInitialData, so getInitialData("abc") reaches Job while
     * getInitialData(5) reaches TimeSheet.
     */
    @GET("Job/GetInitialData")
    Call<ResultAssignedJobDetails> getInitialData(@Query("jobGuid") String pJobGuid);

    @GET("Job/GetInitialDataFromTask")
    Call<ResultAssignedJobDetails> getInitialDataFromTask(@Query("date") String pOnDate, @Query("taskID") long taskID);

    /**
     * checkTimeType becomes a path segment, so 1 produces Job/ClockCheck/1, while the job JSON
     * goes in the form body. clockInAssignedRequestJob sends its checkTimeType as a String form
     * field instead.
     */
    @PUT("Job/ClockCheck/{checkTimeType}")
    @FormUrlEncoded
    Call<ResultJobDao> clockInAssignedJob(@Field("Json") String pJson, @Path("checkTimeType") int pCheckTimeType);


    /**
     * Uses a separate path with no check-time type at all. Any such choice must therefore be
     * inside the Json payload or made by the server.
     */
    @PUT("Job/ClockCheckSingleButton")
    @FormUrlEncoded
    Call<ResultJobDao> clockInAssignedJobSingleButton(@Field("Json") String pJson);

    /**
     * POST and PUT share the "Job" path and the Json field, so swapping the verb annotation would
     * turn a create into an update or the reverse.
     */
    @POST("Job")
    @FormUrlEncoded
    Call<ResultJobDao> createJob(@Field("Json") String pJson);

    @PUT("Job")
    @FormUrlEncoded
    Call<ResultJobDao> updateJob(@Field("Json") String pJson);

    @Multipart
    @POST("JobPhoto")
    Call<ResultJobPhotoDao> createJobPhoto(@Part MultipartBody.Part pFile, @Part("Json") RequestBody pJson);

    @Multipart
    @PUT("JobPhoto")
    Call<ResultJobPhotoDao> updateJobPhoto(@Part MultipartBody.Part pFile, @Part("Json") RequestBody pJson);

    @Multipart
    @POST("JobSign")
    Call<ResultJobSignDao> createJobSign(@Part MultipartBody.Part pFile, @Part("Json") RequestBody pJson);

    @Multipart
    @PUT("JobSign")
    Call<ResultJobSignDao> updateJobSign(@Part MultipartBody.Part pFile, @Part("Json") RequestBody pJson);

    /**
     * The result is a raw Gson JsonObject rather than a model class, so callers read fields by
     * name, and the reply must be parseable as a JSON object. Latitude and longitude are Strings,
     * so the caller controls their precision and decimal separator.
     */
    @GET("reverse")
    Call<JsonObject> getLocationAddress(@Query("lat") String pLatitude, @Query("lon") String pLongitude, @Query("format") String pFormat);

    @GET("TimeAttendance/{id}")
    Call<ResultTimeAttendanceDao> getTimeAttendance(@Path("id") long pID);

    @GET("TimeAttendance/GetTodayAttendance")
    Call<ResultTimeAttendanceOnline> getTodayAttendance(@Query("isForceLoadTA") String pIsForceLoadTA);

    @GET("TimeAttendance/GetAttendanceList")
    Call<ResultTimeAttendanceOnline> getAttendanceList(@Query("onMonth") String onMonth);

    @GET("TimeAttendance/GetAttendanceOnDateChanged")
    Call<ResultTimeAttendanceOnline> getAttendanceOnDateChanged(@Query("date") String onDate);

    @GET("TimeAttendance/GetValidClockTimeByOnDate")
    Call<ResultTimeAttendanceDao> getValidClockTimeByOnDate(@Query("date") String onDate);

    @GET("TimeAttendance/GetRestTimeCodeByOnDate")
    Call<ResultTimeAttendanceDao> getRestTimeCodeByOnDate(@Query("date") String onDate);

    /**
     * Shares the PUT "TimeAttendance" path with submitTimeAttendanceMultipart. This version sends
     * a form body, and that one sends a multipart body with a file, so the server tells them apart
     * only by content type and parts.
     */
    @PUT("TimeAttendance")
    @FormUrlEncoded
    Call<ResultTimeAttendanceDao> submitTimeAttendance(@Field("Json") String pTimeAttendanceDao);

    /**
     * Sends three parts: the file (named by its own headers), Json, and JsonPhoto. A null value
     * for any of them omits only that part.
     */
    @Multipart
    @PUT("TimeAttendance")
    Call<ResultTimeAttendanceDao> submitTimeAttendanceMultipart(@Part MultipartBody.Part pFile, @Part("Json") RequestBody pTimeAttendanceDao, @Part("JsonPhoto") RequestBody pPhotoData);

    @Multipart
    @POST("AttendancePhoto")
    Call<ResultDataDao> uploadAttendancePhoto(@Part MultipartBody.Part pFile, @Part("Json") RequestBody pJson);

    /**
     * The destination is sent as a multipart part named Path next to the file, not as a URL path
     * segment.
     */
    @Multipart
    @POST("File")
    Call<ResultDataDao> uploadFile(@Part MultipartBody.Part pFile, @Part("Path") RequestBody pPath);

    @PUT("TimeAttendance/StampTimeBreak")
    @FormUrlEncoded
    Call<ResultTimeAttendanceList> stampTimeBreak(@Field("Json") String pTimeAttendanceList);

    /**
     * Mixes two carriers in one request: FirstAidID goes in the query string, while Json and
     * TimeZone go in the form body. The int id is always present in the URL.
     */
    @PUT("FirstAid/StampTimeFirstAid")
    @FormUrlEncoded
    Call<ResultFirstAidListOnline> stampTimeFirstAid(@Field("Json") String pJson, @Field("TimeZone") String pTimeZone, @Query("FirstAidID") int pFirstAidID);

    @PUT("TimeAttendance/StampAttendance")
    @FormUrlEncoded
    Call<ResultTimeAttendanceList> stampAttendance(@Field("Json") String pTimeAttendanceList);

    @POST("TimeAttendance/stampCommAttendance")
    @FormUrlEncoded
    Call<ResultUserLocationDao> stampCommAttendance(@Field("Json") String pUserStampLocationModel);

    @GET("TimeAttendance/GetAttendanceReport")
    Call<ResultAttendanceReport> getAttendanceReport(@Query("date") String onDate);

    /**
     * All four inputs are form fields. attendanceStatus is a primitive int and always sent;
     * overDistanceOnly is a String flag that disappears when null.
     */
    @POST("TimeAttendance/GetAttendanceForMobileFilterOptionDataTodayReportV2")
    @FormUrlEncoded
    Call<ResultTodayAttendanceReportDao> GetAttendanceForMobileFilterOptionDataTodayReportV2(@Field("Json") String pJson, @Field("date") String onDate, @Field("attendanceStatus") int pAttendanceStatus, @Field("overDistanceOnly") String pOverDistanceOnly);

    @POST("Leave/GetFilterReportForMobileV2")
    @FormUrlEncoded
    Call<ResultTodayLeaveReportDao> GetFilterReportForMobileV2(@Field("Json") String pJson, @Field("date") String onDate);

    @GET("RequestDocument/GetAuthorizedSign")
    Call<ResultAuthorizeToSignDocsDao> getAuthorizedSign(@Query("requestDocID") long pID);

    /**
     * The int overload of getInitialData calls TimeSheet/GetInitialData; see the String overload
     * above for how Java chooses between them.
     */
    @GET("TimeSheet/GetInitialData")
    Call<ResultTimeSheetDao> getInitialData(@Query("timesheetID") int pTimesheetID);

    @PUT("TimeSheet/SubmitTimeSheet")
    @FormUrlEncoded
    Call<ResultTimeSheetDao> submitTimeSheet(@Field("Json") String pJson);

    @PUT("TimeSheet/Approve")
    @FormUrlEncoded
    Call<ResultTimeSheetDao> approveTimeSheet(@Field("Json") String pJson);

    @PUT("TimeSheet/Reject")
    @FormUrlEncoded
    Call<ResultTimeSheetDao> rejectTimeSheet(@Field("Json") String pJson);

    @GET("TimeSheet/GetMyTimeSheetList")
    Call<ResultTimeSheetListDao> getMyTimeSheetList(@Query("onMonth") String pOnMonth, @Query("timeSheetStatus") int pTimeSheetStatus);

    @GET("TimeSheet/GetTimeSheet4ApproveList")
    Call<ResultTimeSheetListDao> getTimeSheetApproveList(@Query("onMonth") String pOnMonth, @Query("timeSheetStatus") int pTimeSheetStatus, @Query("responsibleFilter") int pResponsibleFilter);

    @GET("TimeSheet/GetProjectTimeSheet")
    Call<ResultTimeSheetListDao> getProjectTimeSheet(@Query("ProjectID") int pProjectID);

    @GET("TimeSheet/{id}")
    Call<ResultTimeSheetDao> getTimeSheetDetail(@Path("id") long pID);

    /**
     * Creation needs only the month, sent as a form field. deleteTimeSheet below also uses POST
     * with a form field, while deleteTimeSheetDetail uses an HTTP DELETE with the id in the path.
     */
    @POST("TimeSheet/CreateTimesheet")
    @FormUrlEncoded
    Call<ResultTimeSheetDao> createTimeSheet(@Field("onMonth") String pOnMonth);

    @POST("TimeSheet/DeleteTimesheet")
    @FormUrlEncoded
    Call<ResultTimeSheetDao> deleteTimeSheet(@Field("timesheetID") int pTimesheetID);

    /**
     * A multipart body with a single Json part, using PUT here and POST in createTimeSheetDetail
     * on the same "TimeSheet" path. A null pTimeDao would leave the multipart body without parts.
     */
    @Multipart
    @PUT("TimeSheet")
    Call<ResultTimeSheetDao> updateTimeSheetDetail(@Part("Json") RequestBody pTimeDao);

    @Multipart
    @POST("TimeSheet")
    Call<ResultTimeSheetDao> createTimeSheetDetail(@Part("Json") RequestBody pTimeDao);

    @DELETE("TimeSheet/{id}")
    Call<ResultTimeSheetDao> deleteTimeSheetDetail(@Path("id") int pTimesheetDetailID);

    /**
     * The type list travels as one String field, so any joining or JSON encoding of several types
     * is done by the caller before the call.
     */
    @POST("Notification/GetNotificationList")
    @FormUrlEncoded
    Call<ResultNotificationOnline> getNotificationList(@Field("NotificationStatus") int pNotificationStatus, @Field("NotificationTypeList") String pNotificationTypeList);

    @GET("Notification/GetNotificationCount")
    Call<ResultDataDao> getNotificationCount();

    @PUT("Notification")
    @FormUrlEncoded
    Call<ResultNotificationDao> updateNotification(@Field("Json") String pJson);

    /**
     * These three notification PUTs carry no parameters. Retrofit sends an empty body, and each
     * acts on the whole notification set the server associates with the caller.
     */
    @PUT("Notification/MarkAsReadAll")
    Call<ResultNotificationDao> readAllNotification();

    @PUT("Notification/DeleteAll")
    Call<ResultNotificationDao> deleteAllNotification();

    @PUT("Notification/DeletePreviousMonths")
    Call<ResultNotificationDao> deletePreviousNotification();

    @GET("Notification/GetDeletedList")
    Call<ResultNotificationListDao> getNotificationDeletedList();

    @GET("Notification/GetAttendanceNotification")
    Call<AttendanceNotificationDao> getAttendanceNotification(@Query("contentPrimaryKey") int contentPrimaryKey);

    @GET("Notification/GetUnreadCompanyMessage")
    Call<ResultNotificationListDao> getUnreadCompanyMessage();

    /**
     * The id is a String path segment and is URL-encoded, so characters such as spaces or slashes
     * are escaped rather than changing the route.
     */
    @GET("CompanyMessage/{companyMessageID}")
    Call<ResultCompanyMessageDao> getCompanyMessage(@Path("companyMessageID") String companyMessageID);

    @GET("Expense")
    Call<ResultExpenseListOnlineDao> getExpense(@Query("id") long pID);

    /**
     * Sends the expense as a Json part and the extra bodies from the part map as more parts. Its
     * PUT twin is updateExpense, and each map entry's key becomes that part's name.
     */
    @Multipart
    @POST("Expense")
    Call<ResultExpenseItemOnlineDao> createExpense(@Part("Json") RequestBody pJson, @PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @PUT("Expense")
    Call<ResultExpenseItemOnlineDao> updateExpense(@Part("Json") RequestBody pJson, @PartMap() Map<String, RequestBody> partMap);

    /**
     * Reaches the same endpoint as bulkCreateExpenseWithNonce. This variant sends only Json plus
     * map parts, while the bulk one adds JsonExpenseDetail and JsonImageData parts. The nonce
     * token goes in the query string in both.
     */
    @Multipart
    @POST("Expense/CreateExpenseWithNonce")
    Call<ResultExpenseItemOnlineDao> createExpenseWithNonce(@Part("Json") RequestBody pJson,
                                                            @PartMap() Map<String, RequestBody> pExpenseDetailList,
                                                            @Query("NonceReqToken") String pNonceReqToken);

    /**
     * Details, image metadata and files travel as three separate parts plus the file map, all in
     * one request. A null detail or image part is left out, while a null file map throws.
     */
    @Multipart
    @POST("Expense/CreateExpenseWithNonce")
    Call<ResultExpenseItemOnlineDao> bulkCreateExpenseWithNonce(@Part("Json") RequestBody pJson,
                                                                @Part("JsonExpenseDetail") RequestBody pExpenseDetailList,
                                                                @Part("JsonImageData") RequestBody pJsonImageData,
                                                                @PartMap() Map<String, RequestBody> pFile,
                                                                @Query("NonceReqToken") String pNonceReqToken);

    @Multipart
    @PUT("Expense/UpdateExpenseWithNonce")
    Call<ResultExpenseItemOnlineDao> updateExpenseWithNonce(@Part("Json") RequestBody pJson,
                                                            @PartMap() Map<String, RequestBody> pExpenseDetailList,
                                                            @Query("NonceReqToken") String pNonceReqToken);

    /**
     * The update counterpart of the bulk create, using PUT on UpdateExpenseWithNonce with the same
     * part names and the nonce in the query string.
     */
    @Multipart
    @PUT("Expense/UpdateExpenseWithNonce")
    Call<ResultExpenseItemOnlineDao> bulkUpdateExpenseWithNonce(@Part("Json") RequestBody pJson,
                                                                @Part("JsonExpenseDetail") RequestBody pExpenseDetailList,
                                                                @Part("JsonImageData") RequestBody pJsonImageData,
                                                                @PartMap() Map<String, RequestBody> pFile,
                                                                @Query("NonceReqToken") String pNonceReqToken);

    @DELETE("Expense/{id}")
    Call<ResultExpenseItemOnlineDao> deleteExpense(@Path("id") long pID);

    /**
     * Month and getAll are both path segments, so a getAll of "true" yields .../{month}/true.
     * Either value being null makes Retrofit throw.
     */
    @GET("Expense/GetExpenseDetailsList/{date}/{getAll}")
    Call<ResultExpenseListOnlineDao> getExpenseDetailsList(@Path("date") String pOnMonth, @Path("getAll") String pGetAll);

    @POST("Expense/ClockCheckExpense")
    @FormUrlEncoded
    Call<ResultExpenseListOnlineDao> clockCheckExpense(@Field("Json") String pJson, @Field("checkTimeType") String pCheckTimeType);

    @GET("Expense/GetExpense4UserExpenseList/{date}/{getAll}")
    Call<ResultExpenseListOnlineDao> getExpense4UserExpenseList(@Path("date") String pOnMonth, @Path("getAll") String pGetAll);

    /**
     * The first of three getExpense4ApproveExpenseList overloads. Two Strings select this
     * path-based endpoint, adding an int responsibleFilter selects V2, and adding a taskStatus int
     * as well selects V3, which carries all values as query parameters.
     */
    @GET("Expense/GetExpense4ApproveList/{date}/{getAll}")
    Call<ResultExpenseListOnlineDao> getExpense4ApproveExpenseList(@Path("date") String pDate, @Path("getAll") String pGetAll);

    @GET("Expense/GetExpense4ApproveListV2")
    Call<ResultExpenseListOnlineDao> getExpense4ApproveExpenseList(@Query("date") String pOnMonth, @Query("getAll") String pGetAll, @Query("responsibleFilter") int pResponsibleFilter);

    @GET("Expense/GetExpense4ApproveListV3")
    Call<ResultExpenseListOnlineDao> getExpense4ApproveExpenseList(@Query("date") String pOnMonth, @Query("getAll") String pGetAll, @Query("responsibleFilter") int pResponsibleFilter, @Query("taskStatus") int pTaskStatus);

    @PUT("Expense/Reject")
    @FormUrlEncoded
    Call<ResultExpenseItemOnlineDao> rejectExpense(@Field("Json") String pJson);

    @PUT("Expense/Approve")
    @FormUrlEncoded
    Call<ResultExpenseItemOnlineDao> approveExpense(@Field("Json") String pJson);

    /**
     * Here the nonce token is a form field in the body, while the create and update ...WithNonce
     * methods carry it as a query parameter.
     */
    @PUT("Expense/ApproveWithNonce")
    @FormUrlEncoded
    Call<ResultExpenseItemOnlineDao> approveExpenseWithNonce(@Field("Json") String pJson, @Field("NonceReqToken") String pNonceReqToken);

    @PUT("Expense/ForceApprove")
    @FormUrlEncoded
    Call<ResultExpenseItemOnlineDao> forceApproveExpense(@Field("Json") String pJson);

    @GET("Expense/GetExpenseDetails4ApproveList")
    Call<ResultExpenseListOnlineDao> getExpenseDetails4ApproveList(@Query("date") String pOnMonth, @Query("getAll") String pGetAll, @Query("responsibleFilter") int pResponsibleFilter, @Query("taskStatus") int pTaskStatus);

    /**
     * Calls the same Expense/GetInitialData endpoint as getExpenseDetailsInitialData below. The
     * two differ only in the model the reply is parsed into, so each caller sees only the fields
     * its model declares.
     */
    @GET("Expense/GetInitialData")
    Call<ResultExpenseInitialData> getExpenseInitialData(@Query("expenseID") long pExpenseID);

    @GET("Expense/GetInitialData")
    Call<ResultExpenseDetailsInitialData> getExpenseDetailsInitialData(@Query("expenseID") long pExpenseID);

    /**
     * The argument is sent under the query name FilterExpenseCode, even though the Java parameter
     * has a different name; only the annotation value reaches the server.
     */
    @GET("Expense/GetExpenseTypeList")
    Call<ResultExpenseDetailsInitialData> getExpenseTypeList(@Query("FilterExpenseCode") int pRoleType);

    /**
     * Six query parameters. The two location ids and the expense type are primitive longs and
     * always sent, while the text and round-trip flag Strings are dropped when null.
     */
    @GET("Expense/GetExpenseTravelList")
    Call<ResultExpenseTravelLocationDistanceDao> getExpenseTravelList(@Query("FromLocationID") long pFromLocationID, @Query("ToLocationID") long pToLocationID, @Query("FromLocationText") String pFromLocationText, @Query("ToLocationText") String pToLocationText, @Query("IsTravelRoundTrip") String pIsTravelRoundTrip, @Query("ExpenseTypeID") long pExpenseTypeID);

    @GET("Expense/GetExpenseTripCostDetailList")
    Call<ResultExpenseTravelLocationDistanceDao> getExpenseTripCostDetailList(@Query("ExpenseID") int expenseID);

    /**
     * Pin and enable flag go together in one form body, so turning the pin off still goes through
     * this method with whatever pin text the caller supplies.
     */
    @PUT("Main/SubmitSecurePin")
    @FormUrlEncoded
    Call<ResultDataDao> submitSecurePin(@Field("SecurePin") String pSecurePin, @Field("IsEnable") String pIsEnable);

    @POST("Main/TryVerify")
    @FormUrlEncoded
    Call<ResultDataDao> tryVerify(@Field("Password") String pPassword);

    @GET("Main/GenerateNonceReq")
    Call<ResultNonceRequest> getGenerateNonceRequest(@Query("ApprovalType") int pApprovalType);

    @GET("ChangeShift/GetMyList")
    Call<ResultChangeShiftListOnline> getMyChangeShiftList(@Query("onMonth") String pOnMonth, @Query("changeShiftStatus") int pChangeShiftStatus);

    @GET("ChangeShift/GetListForApproval")
    Call<ResultChangeShiftListOnline> getChangeShiftListForApproval(@Query("onMonth") String pOnMonth, @Query("changeShiftStatus") int pChangeShiftStatus, @Query("responsibleFilter") int pResponsibleFilter);

    /**
     * Pairs with getChangeShiftToDateAttendance, which uses the same type and id but sends a
     * toDate instead of fromDate.
     */
    @GET("ChangeShift/GetFromDateAttendance")
    Call<ResultChangeShiftAttendanceData> getChangeShiftFromDateAttendance(@Query("fromDate") String pFromDate, @Query("changeShiftType") int changeShiftType, @Query("changeShiftID") long pChangeShiftID);

    @GET("ChangeShift/GetToDateAttendance")
    Call<ResultChangeShiftAttendanceData> getChangeShiftToDateAttendance(@Query("toDate") String pToDate, @Query("changeShiftType") int changeShiftType, @Query("changeShiftID") long pChangeShiftID);

    @GET("ChangeShift")
    Call<ResultChangeShiftListOnline> getChangeShift(@Query("changeShiftRequestID") long pChangeShiftRequestID);

    /**
     * Despite its get-style name, this is a POST with onDate as a form field, not a GET query.
     */
    @POST("ChangeShift/GetRestrictHoliday")
    @FormUrlEncoded
    Call<ResultRestrictHolidayText> getRestrictHoliday(@Field("onDate") String pOnDate);

    /**
     * ChangeShift create, update, delete, approve and reject all return
     * ResultChangeShiftListOnline. Create, update, approve and reject carry the Json form field,
     * while delete uses only the id in the path.
     */
    @POST("ChangeShift")
    @FormUrlEncoded
    Call<ResultChangeShiftListOnline> createChangeShift(@Field("Json") String pJson);

    @PUT("ChangeShift")
    @FormUrlEncoded
    Call<ResultChangeShiftListOnline> updateChangeShift(@Field("Json") String pJson);

    @DELETE("ChangeShift/{id}")
    Call<ResultChangeShiftListOnline> deleteChangeShift(@Path("id") long pID);

    @PUT("ChangeShift/Approve")
    @FormUrlEncoded
    Call<ResultChangeShiftListOnline> approveChangeShift(@Field("Json") String pJson);

    @PUT("ChangeShift/Reject")
    @FormUrlEncoded
    Call<ResultChangeShiftListOnline> rejectChangeShift(@Field("Json") String pJson);

    @GET("TimeTable/GetMyTimeTable")
    Call<ResultTimeTableDao> getMyTimeTable(@Query("retainTimeTableID") int pRetainTimeTableID);

    @GET("RequestAttendance/GetMyWaitApprove")
    Call<ResultRequestAttendanceListOnlineDao> getMyRequestAttendance(@Query("onDate") String date);

    @GET("RequestAttendance/GetMyWaitApproveV2")
    Call<ResultRequestAttendanceListOnlineDao> getMyRequestAttendanceV2(@Query("onDate") String date);

    @GET("RequestAttendance/GetRequestAttendanceMyList/{date}/{getAll}")
    Call<ResultRequestAttendanceListOnlineDao> getRequestAttendanceMyList(@Path("date") String pOnMonth, @Path("getAll") String pGetAll);

    /**
     * The first of three getRequestAttendanceForApprove overloads. Two Strings go into the path
     * here, while the V2 and V3 versions move date and getAll into the query and add
     * responsibleFilter, plus taskStatus for V3.
     */
    @GET("RequestAttendance/GetForApprove/{date}/{getAll}")
    Call<ResultRequestAttendanceListOnlineDao> getRequestAttendanceForApprove(@Path("date") String date, @Path("getAll") String getAll);

    @GET("RequestAttendance/GetForApproveV2")
    Call<ResultRequestAttendanceListOnlineDao> getRequestAttendanceForApprove(@Query("date") String date, @Query("getAll") String getAll, @Query("responsibleFilter") int pResponsibleFilter);

    @GET("RequestAttendance/GetForApproveV3")
    Call<ResultRequestAttendanceListOnlineDao> getRequestAttendanceForApprove(@Query("date") String date, @Query("getAll") String getAll, @Query("responsibleFilter") int pResponsibleFilter, @Query("taskStatus") int pTaskStatus);


    @GET("RequestAttendance/{id}")
    Call<ResultRequestAttendanceOnlineDao> getRequestAttendance(@Path("id") long pID);

    /**
     * The image map comes first and the Json part second. In a multipart body, parts generally
     * follow parameter order, so images precede the Json part.
     */
    @Multipart
    @POST("RequestAttendance")
    Call<ResultRequestAttendanceDao> createRequestAttendance(@PartMap Map<String, RequestBody> pImageMap, @Part("Json") RequestBody pJson);

    @Multipart
    @PUT("RequestAttendance")
    Call<ResultRequestAttendanceDao> updateRequestAttendanceWithNonce(@PartMap Map<String, RequestBody> pImageMap, @Part("Json") RequestBody pJson);

    /**
     * Like createRequestAttendance, but it posts to CreateRequestAttendanceWithNonce and adds the
     * token as a query parameter.
     */
    @Multipart
    @POST("RequestAttendance/CreateRequestAttendanceWithNonce")
    Call<ResultRequestAttendanceDao> createRequestAttendanceWithNonce(@PartMap Map<String, RequestBody> pImageMap, @Part("Json") RequestBody pJson, @Query("NonceReqToken") String pNonceReqToken);

    /**
     * The reply to this delete is parsed into ResultLeaveDao, not a request-attendance model, so
     * callers can read only the fields that model declares.
     */
    @DELETE("RequestAttendance/{id}")
    Call<ResultLeaveDao> deleteRequestAttendance(@Path("id") long pID);

    /**
     * Approve, ApproveWithNonce, Reject and ForceApprove each take one Json form field. Only the
     * nonce version adds a second field, NonceReqToken.
     */
    @PUT("RequestAttendance/Approve")
    @FormUrlEncoded
    Call<ResultRequestAttendanceOnlineDao> approveRequestAttendance(@Field("Json") String pJson);

    @PUT("RequestAttendance/ApproveWithNonce")
    @FormUrlEncoded
    Call<ResultRequestAttendanceOnlineDao> approveRequestAttendanceWithNonce(@Field("Json") String pJson, @Field("NonceReqToken") String pNonceReqToken);

    @PUT("RequestAttendance/Reject")
    @FormUrlEncoded
    Call<ResultRequestAttendanceOnlineDao> rejectRequestAttendance(@Field("Json") String pJson);

    @PUT("RequestAttendance/ForceApprove")
    @FormUrlEncoded
    Call<ResultRequestAttendanceOnlineDao> forceApproveRequestAttendance(@Field("Json") String pJson);

    @GET("Leave/{id}")
    Call<ResultLeaveOnlineDao> getLeave(@Path("id") long pID);

    @GET("Leave/GetMyLeaveList")
    Call<ResultLeaveOnlineDao> getMyLeave(@Query("onMonth") String onDate, @Query("leaveStatus") int leaveStatus);

    @GET("Leave/GetMyLeaveOnDateChanged")
    Call<ResultLeaveOnlineDao> getMyLeaveOnDate(@Query("date") String date, @Query("getAll") int getAll);

    @GET("Leave/GetLeave4UserLeaveList/{date}/{getAll}")
    Call<ResultLeaveOnlineDao> getLeave4UserLeaveList(@Path("date") String pOnMonth, @Path("getAll") String pGetAll);

    @GET("Leave/GetApprovalMonthList")
    Call<ResultLeaveOnlineDao> getApprovalMonthList(@Query("onMonth") String onDate, @Query("leaveStatus") int leaveStatus);

    /**
     * Three body parts: the images from the map, Json, and JsonWorkReplace. A null JsonWorkReplace
     * leaves that part out, while a null image map makes Retrofit throw, so callers with no images
     * pass an empty map.
     */
    @Multipart
    @POST("Leave")
    Call<ResultLeaveDao> createLeave(@PartMap() Map<String, RequestBody> pImageMap, @Part("Json") RequestBody pJson, @Part("JsonWorkReplace") RequestBody pJsonWorkReplace);

    @Multipart
    @PUT("Leave")
    Call<ResultLeaveDao> updateLeave(@PartMap() Map<String, RequestBody> pImageMap, @Part("Json") RequestBody pJson, @Part("JsonWorkReplace") RequestBody pJsonWorkReplace);

    /**
     * Same parts as createLeave, posted to Leave/PostWithNonce with the token in the query string.
     * updateLeaveWithNonce uses PUT on Leave/PutWithNonce.
     */
    @Multipart
    @POST("Leave/PostWithNonce")
    Call<ResultLeaveDao> createLeaveWithNonce(@PartMap() Map<String, RequestBody> pImageMap, @Part("Json") RequestBody pJson, @Part("JsonWorkReplace") RequestBody pJsonWorkReplace, @Query("NonceReqToken") String pNonceReqToken);

    @Multipart
    @PUT("Leave/PutWithNonce")
    Call<ResultLeaveDao> updateLeaveWithNonce(@PartMap() Map<String, RequestBody> pImageMap, @Part("Json") RequestBody pJson, @Part("JsonWorkReplace") RequestBody pJsonWorkReplace, @Query("NonceReqToken") String pNonceReqToken);

    @DELETE("Leave/{id}")
    Call<ResultLeaveDao> deleteLeave(@Path("id") long pID);

    @PUT("Leave/Approve")
    @FormUrlEncoded
    Call<ResultLeaveDao> approveLeave(@Field("Json") String pJson);

    @PUT("Leave/Reject")
    @FormUrlEncoded
    Call<ResultLeaveDao> rejectLeave(@Field("Json") String pJson);

    @PUT("Leave/ForceApprove")
    @FormUrlEncoded
    Call<ResultLeaveDao> forceApprove(@Field("Json") String pJson);

    @PUT("Leave/ApproveWithNonce")
    @FormUrlEncoded
    Call<ResultLeaveDao> approveLeaveWithNonce(@Field("Json") String pJson, @Field("NonceReqToken") String pNonceToken);

    @GET("LeaveSummary/GetFiscalYear")
    Call<ResultFiscalYear> getFiscalYear();

    @GET("LeaveSummary/GetScoreLeaveSummary")
    Call<ResultScoreLeaveStatDao> getScoreLeaveSummary(@Query("year") int year);

    /**
     * Year, id and language are all ints placed in the path, so getLeaveStat(2, 7, 1) builds
     * LeaveSummary/GetYearStatWithLocale/2/7/1.
     */
    @GET("LeaveSummary/GetYearStatWithLocale/{year}/{id}/{language}")
    Call<ResultLeaveStatDao> getLeaveStat(@Path("year") int pYear, @Path("id") int pID, @Path("language") int pLanguage);

    /**
     * The id travels as a String form field, unlike getLeaveStat, which takes an int path segment.
     */
    @POST("LeaveSummary/GetYearStatForMobile")
    @FormUrlEncoded
    Call<ResultLeaveStatDao> getLeaveStatForMobile(@Field("date") String pDate, @Field("id") String pID);

    @POST("Leave/GetLeaveApproveListForMobile")
    @FormUrlEncoded
    Call<ResultLeaveOnlineDao> getLeaveApproveList(@Field("leaveId") String leaveId);

    /**
     * Adds responsibleFilter, and the next overload adds taskStatus as well. Together with the
     * earlier two-argument form, getApprovalMonthList has three endpoints picked by argument
     * count.
     */
    @GET("Leave/GetApprovalMonthListV2")
    Call<ResultLeaveOnlineDao> getApprovalMonthList(@Query("onMonth") String onDate, @Query("leaveStatus") int leaveStatus, @Query("responsibleFilter") int responsibleFilter);

    @GET("Leave/GetApprovalMonthListV3")
    Call<ResultLeaveOnlineDao> getApprovalMonthList(@Query("onMonth") String onDate, @Query("leaveStatus") int leaveStatus, @Query("responsibleFilter") int responsibleFilter, @Query("taskStatus") int taskStatus);

    /**
     * isCheckReplace is a String flag omitted when null; userID and replacementWorkerID are
     * primitive ints that are always sent.
     */
    @GET("Leave/GetWorkReplace")
    Call<ResultWorkReplacesDao> getWorkReplace(@Query("userID") int userID, @Query("isCheckReplace") String pIsCheckReplace, @Query("replacementWorkerID") int replacementWorkerID);

    @Deprecated
    @GET("Leave/GetLeaveText/{leaveTypeID}/{startLeave}/{endLeave}")
    Call<ResultLeaveText> getLeaveText(@Path("leaveTypeID") long pLeaveTypeID, @Path("startLeave") String pStartLeave, @Path("endLeave") String pEndLeave);

    @GET("Leave/GetLeaveText")
    Call<ResultLeaveText> getLeaveText(@Query("leaveTypeID") long pLeaveTypeID, @Query("startLeave") String pStartLeave, @Query("endLeave") String pEndLeave, @Query("leaveChoice") String pLeaveChoice);

    @GET("Leave/GetLeaveTextV2")
    Call<ResultLeaveText> getLeaveText(@Query("leaveTypeID") long pLeaveTypeID, @Query("startLeave") String pStartLeave, @Query("endLeave") String pEndLeave, @Query("leaveChoice") String pLeaveChoice, @Query("leaveSubTypeID") long pLeaveSubTypeID);

    @GET("Leave/GetMasLeaveSubType")
    Call<ResultLeaveSubTypeDao> getMasLeaveSubType(@Query("leaveTypeID") long pLeaveTypeID);

    /**
     * The two-argument overload of getMasLeaveSubType calls GetMasLeaveSubTypeEnhance, while
     * passing only the leave type calls GetMasLeaveSubType.
     */
    @GET("Leave/GetMasLeaveSubTypeEnhance")
    Call<ResultLeaveSubTypeDao> getMasLeaveSubType(@Query("leaveTypeID") long pLeaveTypeID, @Query("leaveSubTypeID") long pLeaveSubTypeID);

    /**
     * The double leaveDay is written with Java's default double-to-text conversion, so 0.5 becomes
     * "0.5" and 1 becomes "1.0" in the path. The query overload below adds leaveSubTypeID.
     */
    @GET("Leave/GetLeavePeriod/{leaveTypeID}/{leaveDay}/{partDate}/{onDate}")
    Call<ResultLeavePeriod> getLeavePeriod(@Path("leaveTypeID") long pLeaveTypeID, @Path("leaveDay") double pLeaveDay, @Path("partDate") int pPartDate, @Path("onDate") String pOnDate);

    @GET("Leave/GetLeavePeriod")
    Call<ResultLeavePeriod> getLeavePeriod(@Query("leaveTypeID") long pLeaveTypeID, @Query("leaveDay") double pLeaveDay, @Query("partDate") int pPartDate, @Query("onDate") String pOnDate, @Query("leaveSubTypeID") long pLeaveSubTypeID);

    @GET("Leave/GetLeaveTypeOnYearV2")
    Call<ResultLeaveTypeDao> getLeaveTypeOnYear(@Query("date") String pOnDate, @Query("retainLeaveTypeID") long pRetainLeaveTypeID);

    /**
     * V2 adds a date query parameter to the leave type and user sent by getLeaveCarryUseAmtTime
     * below.
     */
    @GET("Leave/GetLeaveCarryUseAmtTimeV2")
    Call<ResultLeaveOnlineDao> getLeaveCarryUseAmtTimeV2(@Query("leaveTypeID") long pLeaveTypeID, @Query("userID") long pUserID, @Query("date") String pDate);

    @GET("Leave/GetLeaveCarryUseAmtTime")
    Call<ResultLeaveOnlineDao> getLeaveCarryUseAmtTime(@Query("leaveTypeID") long pLeaveTypeID, @Query("userID") long pUserID);

    /**
     * Another three-level overload family: month and status, then responsibleFilter (V2), then
     * taskStatus (V3), each on its own endpoint.
     */
    @GET("RequestLeaveReject/GetApprovalRequestLeaveRejectMonthList")
    Call<ResultRequestLeaveRejectModel> getApprovalRequestLeaveRejectMonthList(@Query("onMonth") String onDate, @Query("leaveStatus") int leaveStatus);

    @GET("RequestLeaveReject/GetApprovalRequestLeaveRejectMonthListV2")
    Call<ResultRequestLeaveRejectModel> getApprovalRequestLeaveRejectMonthList(@Query("onMonth") String onDate, @Query("leaveStatus") int leaveStatus, @Query("responsibleFilter") int responsibleFilter);

    @GET("RequestLeaveReject/GetApprovalRequestLeaveRejectMonthListV3")
    Call<ResultRequestLeaveRejectModel> getApprovalRequestLeaveRejectMonthList(@Query("onMonth") String onDate, @Query("leaveStatus") int leaveStatus, @Query("responsibleFilter") int responsibleFilter, @Query("taskStatus") int taskStatus);

    @GET("RequestLeaveReject/GetDataByLeaveId")
    Call<ResultRequestLeaveRejectModel> getRequestLeaveRejectDataByLeaveId(@Query("leaveID") long pLeaveID);

    @GET("RequestLeaveReject/{id}")
    Call<ResultRequestLeaveRejectModel> getRequestLeaveRejectItemOnline(@Path("id") long pID);

    /**
     * The first segment after GetByParams is fixed at 1 in the path, and the caller supplies only
     * the second and third segments.
     */
    @GET("RequestLeaveReject/GetByParams/1/{param2}/{param3}")
    Call<ResultRequestLeaveRejectModel> getRequestLeaveRejectOnline(@Path("param2") String pParam2, @Path("param3") String pParam3);

    @POST("RequestLeaveReject")
    @FormUrlEncoded
    Call<ResultRequestLeaveRejectModel> createRequestLeaveReject(@Field("Json") String pJson);

    @PUT("RequestLeaveReject/Approve")
    @FormUrlEncoded
    Call<ResultRequestLeaveRejectModel> approveRequestLeaveReject(@Field("Json") String pJson);

    @PUT("RequestLeaveReject/Reject")
    @FormUrlEncoded
    Call<ResultRequestLeaveRejectModel> rejectRequestLeaveReject(@Field("Json") String pJson);

    @GET("RequestJob")
    Call<ResultRequestJobListDao> getRequestJob(@Query("id") long id);

    @GET("RequestJob/GetByParam")
    Call<ResultRequestJobListDao> getRequestJobList(@Query("paramType") int pParamType, @Query("docType") int pDocType, @Query("reqJobStatus") int pJobStatus, @Query("onMonth") String onDate);

    @GET("RequestJob/getMyRequestJobOnDateChanged")
    Call<ResultRequestJobListDao> getRequestJobOnDateChanged(@Query("date") String date);

    @GET("RequestJob/GetInitialData")
    Call<ResultAssignedJobDetails> getInitialDataRequestJob(@Query("jobGuid") String pJobGuid);

    /**
     * Unlike Job/ClockCheck, checkTimeType is a String form field here, and the call is a POST,
     * not a PUT.
     */
    @POST("RequestJob/ClockCheckRequestJob")
    @FormUrlEncoded
    Call<ResultJobDao> clockInAssignedRequestJob(@Field("Json") String pJson, @Field("checkTimeType") String pCheckTimeType);

    @POST("RequestJob/ClockCheckRequestJobSingleButton")
    @FormUrlEncoded
    Call<ResultJobDao> clockInAssignedRequestJobSingleButton(@Field("Json") String pJson);

    @PUT("RequestJob")
    @FormUrlEncoded
    Call<ResultJobDao> updateRequestJob(@Field("Json") String pJson);

    /**
     * The multipart twin of updateRequestJob on the same PUT "RequestJob" path. It adds the image
     * map and two JSON parts, jsonJobPhoto and jsonJobSign, next to Json.
     */
    @Multipart
    @PUT("RequestJob")
    Call<ResultJobDao> updateRequestJob1(@PartMap() Map<String, RequestBody> pImageMap, @Part("Json") RequestBody pJson, @Part("jsonJobPhoto") RequestBody pJobPhotoDaoList, @Part("jsonJobSign") RequestBody pJobSignList);

    @POST("RequestJob")
    @FormUrlEncoded
    Call<ResultJobDao> createRequestJob(@Field("Json") String pJson);

    /**
     * The multipart twin of createRequestJob. It sends the same four kinds of data as
     * updateRequestJob1, but with POST.
     */
    @Multipart
    @POST("RequestJob")
    Call<ResultJobDao> createRequestJob1(@PartMap() Map<String, RequestBody> pImageMap, @Part("Json") RequestBody pJson, @Part("jsonJobPhoto") RequestBody pJobPhotoDaoList, @Part("jsonJobSign") RequestBody pJobSignList);

    @PUT("RequestJob/Approve")
    @FormUrlEncoded
    Call<ResultJobDao> approveRequestJob(@Field("Json") String pJson);

    @PUT("RequestJob/Reject")
    @FormUrlEncoded
    Call<ResultJobDao> rejectRequestJob(@Field("Json") String pJson);

    /**
     * Mixes query parameters (the contract id and the signature flag) with multipart parts:
     * JsonRequestData, the file map and photoJson. The query name RequestContractID here differs
     * in case from requestContractID in submitSignatureContract.
     */
    @Multipart
    @POST("RequestContract/GeneratePDF")
    Call<ResultRequestContractDao> generateContractPDF(@Query("RequestContractID") int pId, @Query("IsSignatureFromSystem") String pIsSignatureFromSystem, @Part("JsonRequestData") RequestBody pJson, @PartMap() Map<String, RequestBody> partMap, @Part("photoJson") RequestBody photoJson);

    @PUT("RequestDocument/RequestSignature4CreateDoc")
    @FormUrlEncoded
    Call<ResultRequestDocumentDao> requestSignature4CreateDoc(@Field("Json") String pJson);

    @POST("RequestDocument")
    @FormUrlEncoded
    Call<ResultRequestDocumentDao> createRequestDocument(@Field("Json") String pJson);

    @PUT("RequestDocument")
    @FormUrlEncoded
    Call<ResultRequestDocumentDao> updateRequestDocument(@Field("Json") String pJson);

    @PUT("RequestDocument/Approve")
    @FormUrlEncoded
    Call<ResultRequestDocumentDao> approveRequestDocument(@Field("Json") String pJson);

    @PUT("RequestDocument/Reject")
    @FormUrlEncoded
    Call<ResultRequestDocumentDao> rejectRequestDocument(@Field("Json") String pJson);

    @DELETE("RequestDocument/{id}")
    Call<ResultRequestDocumentListOnlineDao> deleteRequestDocument(@Path("id") long id);

    @GET("RequestDocument/{id}")
    Call<ResultRequestDocumentListOnlineDao> getRequestDocument(@Path("id") long id);

    /**
     * The first of three getRequestDocumentForApprove overloads (base, V2 with responsibleFilter,
     * V3 with taskStatus as well). getMyRequestDocumentList below calls the same base endpoint
     * with identical parameters, so only the values a caller passes, such as paramType, differ.
     */
    @GET("RequestDocument/GetByParamsRequestDocumentList")
    Call<ResultRequestDocumentListOnlineDao> getRequestDocumentForApprove(@Query("paramType") int paramType, @Query("docType") int docType, @Query("docStatus") int docStatus, @Query("pMonth") String pMonth);

    @GET("RequestDocument/GetByParamsRequestDocumentListV2")
    Call<ResultRequestDocumentListOnlineDao> getRequestDocumentForApprove(@Query("paramType") int paramType, @Query("docType") int docType, @Query("docStatus") int docStatus, @Query("pMonth") String pMonth, @Query("responsibleFilter") int pResponsibleFilter);

    @GET("RequestDocument/GetByParamsRequestDocumentListV3")
    Call<ResultRequestDocumentListOnlineDao> getRequestDocumentForApprove(@Query("paramType") int paramType, @Query("docType") int docType, @Query("docStatus") int docStatus, @Query("pMonth") String pMonth, @Query("responsibleFilter") int pResponsibleFilter, @Query("taskStatus") int pTaskStatus);

    @GET("RequestDocument/GetByParamsRequestDocumentList")
    Call<ResultRequestDocumentListOnlineDao> getMyRequestDocumentList(@Query("paramType") int paramType, @Query("docType") int docType, @Query("docStatus") int docStatus, @Query("pMonth") String pMonth);

    @GET("RequestDocument/GetDocumentTypeList")
    Call<ResultDocumentTypeDao> getDocumentTypeList();

    @GET("RequestDocument/DownloadDocument")
    Call<ResponseBody> downloadDocument(@Query("requestDocID") long requestDocID, @Query("language") int language);

    @GET("RequestDocument/DownloadDocumentTemplate")
    Call<ResponseBody> downloadDocumentTemplate(@Query("requestDocID") long requestDocID, @Query("language") int language);

    @GET("RequestDocument/DownloadDocumentSigned")
    Call<ResponseBody> downloadDocumentSigned(@Query("requestDocID") long requestDocID, @Query("language") int language);


    @GET("PaySlip/GetPaySlipYear")
    Call<ResultPaySlipYear> getPaySlipYear();

    @GET("PaySlip/GetPaySlipList")
    Call<ResultPaySlipList> getPaySlipList(@Query("onYear") int pYear);

    @GET("PaySlip/GetPaySlipDetail")
    Call<ResultPaySlipDetailDao> getPaySlipDetail(@Query("installmentID") int pInstallmentID);

    @GET("PaySlip/DownloadPaySlip")
    Call<ResponseBody> downloadPaySlip(@Query("installmentID") int pInstallmentID);

    /**
     * The query name here is InstallmentID, capitalised, while downloadPaySlip uses installmentID.
     * Each name is sent exactly as annotated.
     */
    @GET("PaySlip/DownloadPaySlipPND3")
    Call<ResponseBody> downloadPaySlipPND3(@Query("InstallmentID") int pInstallmentID);

    @GET("PaySlip/DownloadTax50Tavi")
    Call<ResponseBody> downloadTax50Tavi(@Query("onYear") int pYear);


    /**
     * IsSignatureFromSystem is a plain String part, so it goes through the registered request-body
     * converter, unlike the RequestBody parts, which are sent byte for byte. The attachment map
     * and photoJson make up the rest of the body.
     */
    @PUT("Kcar_RequestResignation/SignatureResignation")
    @Multipart
    Call<ResultRequestResignationData> submitSignatureResignation(@Part("Json") RequestBody pJson,
                                                                  @Part("IsSignatureFromSystem") String pIsSignatureFromSystem,
                                                                  @PartMap() Map<String,
                                                                          RequestBody> pAttachmentFiles,
                                                                  @Part("photoJson") RequestBody pAttachments);

    @GET("RequestContract/GetAuthorizedSignatureFile")
    Call<ResultRequestContractDao> getSignatureFile();

    @PUT("Main/UpdateNewApprover")
    @FormUrlEncoded
    Call<ResultDataDao> updateNewApprover(@Field("AppTaskID") int pAppTaskID, @Field("ChangeToUserID") int pChangeToUserID);

    @GET("RequestResign/GetRequestResignList")
    Call<ResultResignListData> GetRequestResignList(@Query("date") String pDate, @Query("status") String pStatus);

    /**
     * The ids and flags travel as query parameters on a multipart PUT, and only the attachments
     * and photoJson go in the body.
     */
    @Multipart
    @PUT("RequestResign")
    Call<ResultResignData> submitResign(
            @Query("RequestResignationID") int ResignationID,
            @Query("IsSignatureFromSystem") String pIsSignatureFromSystem,
            @Query("IsCancelBonus") String pIsCancelBonus,
            @PartMap() Map<String, RequestBody> pAttachmentFiles,
            @Part("photoJson") RequestBody pAttachments);

    /**
     * A multipart POST used to fetch details. The signature files and photoJson go in the body,
     * and the id and flag go in the query string.
     */
    @Multipart
    @POST("RequestResign/GetResignDetail")
    Call<ResultResignData> getRequestResignDetail(
            @Query("RequestResignationID") int requestResignationId,
            @Query("IsSignatureFromSystem") String isSignatureFromSystem,
            @PartMap() Map<String, RequestBody> partMap,
            @Part("photoJson") RequestBody photoJson);

    @GET("ContactDetail/GetAuthorizedSignatureFile")
    Call<ResultResignData> getAuthorizedSignatureResignationFile();

    /**
     * Rejection sends the id and the reason as two form fields; a null reason drops the
     * RejectReason field.
     */
    @PUT("RequestResign/Reject")
    @FormUrlEncoded
    Call<ResultResignData> rejectResignation(@Field("ReqResignationID") int pReqResignationID, @Field("RejectReason") String pRejectReason);

    @GET("Kcar_RequestResignation/GetInitialData")
    Call<ResultSubmitResignationData> getResignationInitialData(@Query("resignIO") int pResignIO);

    @GET("Kcar_RequestResignation/GetResignationReasonList")
    Call<ResultSubmitResignationData> getResignationReasonList();

    /**
     * Five pieces: Json and JsonReason as RequestBody parts, the String signature flag part, the
     * file map and photoJson. A null file map throws, so callers with no files pass an empty map.
     */
    @Multipart
    @POST("Kcar_RequestResignation")
    Call<ResultSubmitResignationData> createResignation(@Part("Json") RequestBody pJson, @Part("JsonReason") RequestBody pReasonJson, @Part("IsSignatureFromSystem") String pIsSignFromSystem, @PartMap() Map<String, RequestBody> pFile, @Part("photoJson") RequestBody pPhotoJson);

    @Multipart
    @POST("Kcar_RequestResignation/GetRequestResignationDetail")
    Call<ResultRequestResignationData> getRequestResignationDetail(@Part("Json") RequestBody pJson, @Part("IsSignatureFromSystem") String pIsSignFromSystem, @PartMap() Map<String, RequestBody> pFile, @Part("photoJson") RequestBody pPhotoJson);

    @GET("Kcar_RequestResignation/{id}")
    Call<ResultRequestResignationData> getRequestResignation(@Path("id") long pID);

    /**
     * Five query parameters; date and status are Strings and are dropped when null, while
     * filterType, responsibleFilter and taskStatus are always sent.
     */
    @GET("Kcar_RequestResignation/GetRequestResignationList")
    Call<ResultResignListData> getRequestResignationList(@Query("date") String pDate, @Query("status") String pStatus, @Query("filterType") int pFilterType, @Query("responsibleFilter") int pResponsibleFilter, @Query("taskStatus") int pTaskStatus);


    /**
     * The current password goes under the field name Password and the new one under
     * NewPlainTextPassword, both in the form body.
     */
    @POST("Main/forceChangePassword")
    @FormUrlEncoded
    Call<ResultDataDao> forceChangePassword(@Field("UserName") String pUserName, @Field("Password") String pOldPlainTextPassword, @Field("NewPlainTextPassword") String pNewPlainTextPassword);

    @PUT("RequestContract")
    @Multipart
    Call<ResultRequestContractDao> submitSignatureContract(@Query("requestContractID") int pId, @Query("IsSignatureFromSystem") String pIsSignatureFromSystem, @Part("JsonRequestData") RequestBody pJson, @PartMap() Map<String, RequestBody> partMap, @Part("photoJson") RequestBody photoJson);

    @GET("RequestContract/GetContractList")
    Call<ResultRequestContractListDao> GetContractList(@Query("date") String pDate, @Query("status") String pStatus);

    /**
     * Latitude and Longitude are boxed Doubles, so a null position leaves those fields out rather
     * than sending 0. A value such as 13.5 is written as "13.5".
     */
    @POST("Main/SubmitMobileLogAddLocation")
    @FormUrlEncoded
    Call<ResultDataDao> submitMobileLogAddLocation(@Field("MobileLogType") int pMobileLogType,
                                                   @Field("AppVersion") String pAppVersion,
                                                   @Field("DeviceName") String pDeviceName,
                                                   @Field("Latitude") Double pLatitude,
                                                   @Field("Longitude") Double pLongitude);

    @GET("RequestOvertime/GetMyOvertimeOnDateChanged")
    Call<ResultRequestOvertimeListOnlineDao> getMyOvertimeOnDate(@Query("date") String date, @Query("getAll") int getAll);

    @GET("RequestOvertime/GetMyOvertimeOnMonth")
    Call<ResultRequestOvertimeListOnlineDao> getMyOvertimeOnMonth(@Query("onMonth") String onMonth, @Query("otStatus") int otStatus);

    /**
     * Both this method and getMyRequestOvertimeList4SYNTEC below build the same URL, with the
     * first segment fixed at 2. getRequestOvertimeForApproval fixes it at 1 instead.
     */
    @GET("RequestOvertime/GetByParams/2/{param2}/{param3}")
    Call<ResultRequestOvertimeListOnlineDao> getMyRequestOvertimeList(@Path("param2") String pParam2, @Path("param3") int pParam3);

    @GET("RequestOvertime/GetByParams/2/{param2}/{param3}")
    Call<ResultRequestOvertimeListOnlineDao> getMyRequestOvertimeList4SYNTEC(@Path("param2") String pParam2, @Path("param3") int pParam3);


    @GET("RequestOvertime/GetByParams/1/{param2}/{param3}")
    Call<ResultRequestOvertimeListOnlineDao> getRequestOvertimeForApproval(@Path("param2") String pParam2, @Path("param3") int pParam3);

    /**
     * V2 and V3 move the former first path segment into a param1 query value that the caller
     * supplies, and add responsibleFilter, plus taskStatus in V3.
     */
    @GET("RequestOvertime/GetByParamsV2")
    Call<ResultRequestOvertimeListOnlineDao> getRequestOvertimeForApproval(@Query("param1") int pParam1, @Query("param2") String pDate, @Query("param3") int pParam3, @Query("responsibleFilter") int pResponsibleFilter);

    @GET("RequestOvertime/GetByParamsV3")
    Call<ResultRequestOvertimeListOnlineDao> getRequestOvertimeForApproval(@Query("param1") int pParam1, @Query("param2") String pDate, @Query("param3") int pParam3, @Query("responsibleFilter") int pResponsibleFilter, @Query("taskStatus") int pTaskStatus);

    /**
     * V4 sends everything as form fields in a POST, including a Json filter next to the same
     * values that V3 sends as query parameters.
     */
    @FormUrlEncoded
    @POST("RequestOvertime/GetByParamsV4")
    Call<ResultRequestOvertimeListOnlineDao> getOvertimeListForApprovalByFilter(@Field("Json") String pJson, @Field("param1") int pParam1, @Field("param2") String pDate, @Field("param3") int pParam3, @Field("responsibleFilter") int pResponsibleFilter, @Field("taskStatus") int pTaskStatus);

    @GET("RequestOvertime/GetBulkOTApprove")
    Call<ResultBulkOvertimeDao> getBulkOTApprove(@Query("overtimeId") long pOvertimeId);

    @GET("RequestOvertime/{id}")
    Call<ResultRequestOvertimeDao> getRequestOvertime(@Path("id") long pID);

    /**
     * A form POST with OtUserID and Json. createRequestOvertimeV2 posts to the same
     * "RequestOvertime" path as multipart, with the user id in the query as UserID, so the two
     * send the user under different names.
     */
    @FormUrlEncoded
    @POST("RequestOvertime")
    Call<ResultRequestOvertimeDao> createRequestOvertime(@Field("OtUserID") int pUserID, @Field("Json") String pJson);

    @Multipart
    @POST("RequestOvertime")
    Call<ResultRequestOvertimeDao> createRequestOvertimeV2(@Query("UserID") int pUserID,
                                                           @Part("Json") RequestBody pJson,
                                                           @PartMap() Map<String, RequestBody> pAttachmentFiles,
                                                           @Part("jsonFile") RequestBody pAttachments);

    /**
     * Adds the nonce token as a second query parameter to the V2 multipart shape and posts to
     * CreateRequestOvertimeWithNonce.
     */
    @Multipart
    @POST("RequestOvertime/CreateRequestOvertimeWithNonce")
    Call<ResultRequestOvertimeDao> createRequestOvertimeWithNonce(@Query("UserID") int pUserID,
                                                                  @Part("Json") RequestBody pJson,
                                                                  @PartMap() Map<String, RequestBody> pAttachmentFiles,
                                                                  @Part("jsonFile") RequestBody pAttachments,
                                                                  @Query("NonceReqToken") String pNonceReqToken);

    @FormUrlEncoded
    @POST("RequestOvertime/BulkCreate")
    Call<ResultRequestOvertimeDao> createRequestOvertimeBulk(@Field("OtUserID") int pUserID, @Field("Json") String pJson);

    @FormUrlEncoded
    @PUT("RequestOvertime")
    Call<ResultRequestOvertimeDao> updateRequestOvertime(@Field("OtUserID") int pUserID, @Field("Json") String pJson);

    /**
     * OtUserID and Json are form fields, while the nonce token goes in the query string of this
     * PUT.
     */
    @FormUrlEncoded
    @PUT("RequestOvertime/UpdateRequestOvertimeWithNonce")
    Call<ResultRequestOvertimeDao> updateRequestOvertimeWithNonce(@Field("OtUserID") int pUserID, @Field("Json") String pJson, @Query("NonceReqToken") String pNonceReqToken);

    @DELETE("RequestOvertime/{id}")
    Call<ResultRequestOvertimeDao> deleteRequestOvertime(@Path("id") long pID);

    @PUT("RequestOvertime/Approve")
    @FormUrlEncoded
    Call<ResultRequestOvertimeDao> approveRequestOvertime(@Field("Json") String pJson);

    /**
     * ApproveAll, ForceApprove and RejectAll return the generic ResultDataDao, while single
     * approve and reject return ResultRequestOvertimeDao.
     */
    @PUT("RequestOvertime/ApproveAll")
    @FormUrlEncoded
    Call<ResultDataDao> approveAllRequestOvertime(@Field("Json") String pJson);

    @PUT("RequestOvertime/ApproveWithNonce")
    @FormUrlEncoded
    Call<ResultRequestOvertimeDao> approveRequestOvertimeWithNonce(@Field("Json") String pJson, @Field("NonceReqToken") String pNonceReqToken);

    @PUT("RequestOvertime/ForceApprove")
    @FormUrlEncoded
    Call<ResultDataDao> forceApproveOvertime(@Field("Json") String pJson);

    @PUT("RequestOvertime/Reject")
    @FormUrlEncoded
    Call<ResultRequestOvertimeDao> rejectRequestOvertime(@Field("Json") String pJson);

    @PUT("RequestOvertime/RejectAll")
    @FormUrlEncoded
    Call<ResultDataDao> rejectAllRequestOvertime(@Field("Json") String pJson);

    /**
     * A POST with no parameters; Retrofit sends an empty body.
     */
    @POST("RequestOvertime/GetOtReason")
    Call<ResultOtReasonDao> getOtReason();

    @GET("TimeSheet/getTimeSheetLeaveOnDate")
    Call<ResultLeaveOnlineDao> getTimeSheetLeaveOnDate(@Query("userID") int pUserID, @Query("date") String pDate);

    @GET("TimeSheet/GetTimeSheetOnDateChanged")
    Call<ResultTimeSheetDao> getTimeSheetOnDateChanged(@Query("timesheetID") int pTimeSheetID, @Query("date") String pDate);

    /**
     * TaskID is sent as a String form field, so the caller formats the id, or a list of ids,
     * itself.
     */
    @FormUrlEncoded
    @POST("Main/GetTaskHaveOT")
    Call<ResultTaskHaveOvertimeText> getTaskHaveOvertime(@Field("TaskID") String pTaskID);

    @GET("RequestOvertime/GetOptionTypeOvertimeForMobile")
    Call<ResultOptionTypeOvertimeDao> getOptionTypeOvertime();

    @GET("RequestOvertime/GetHistoryStampOvertime")
    Call<ResultOvertimeTimeStampDao> getHistoryStampOvertime(@Query("date") String pOnDate);

    @FormUrlEncoded
    @POST("RequestOvertime/GetStoreCalOTHour")
    Call<ResultStoreCalOTHour> getStoreCalOTHour(@Field("Json") String pJson);

    @GET("RequestOvertime/GetOtHourInWeek")
    Call<ResultClockTimeText> getOtHourInWeek(@Query("date") String pDate);

    @FormUrlEncoded
    @POST("RequestOvertime/GetClockTime")
    Call<ResultClockTimeText> getClockTime(@Field("Json") String pJson);

    @GET("RequestOvertime/GetSummariesOTApprove/{date}/{getAll}")
    Call<ResultSummariesOvertimeDao> getSummariesOTApprove(@Path("date") String pOnMonth, @Path("getAll") String pGetAll);

    @POST("RequestOvertime/StampOvertime")
    @FormUrlEncoded
    Call<ResultOvertimeTimeStampDao> stampOvertime(@Field("Json") String pJson);

    /**
     * IsApproval is a String flag next to OtUserID and Json. The reply is a
     * ResultNeedConfirmDialog, which the caller reads to decide how to proceed.
     */
    @FormUrlEncoded
    @POST("RequestOvertime/CheckOvertimeReachLimitV2")
    Call<ResultNeedConfirmDialog> checkOvertimeReachLimit(@Field("OtUserID") int pUserID, @Field("Json") String pJson, @Field("IsApproval") String pIsApproval);

    @GET("IssueReport/{id}")
    Call<RequestIssueReportDao> getIssueReport(@Path("id") long id);

    /**
     * The query name is issueReportType even though the Java parameter carries a different name;
     * only the annotation value is sent.
     */
    @GET("IssueReport/GetMyIssueReportList")
    Call<RequestIssueReportDao> getMyIssueReportList(
            @Query("onMonth") String pOnMonth, @Query("issueReportType") int pIssueReportStatus);

    /**
     * Carries the attachment map, the Json part and a jsonFile part. A null jsonFile is left out,
     * while a null map throws.
     */
    @Multipart
    @POST("IssueReport")
    Call<RequestIssueReportDao> createIssueReport(@PartMap() Map<String, RequestBody> partMap,
                                                  @Part("Json") RequestBody pJson,
                                                  @Part("jsonFile") RequestBody pAttachments);

    @DELETE("NewEmployeeService/{id}")
    Call<RequestServiceDao> deleteNewService(@Path("id") long pID);


    @FormUrlEncoded
    @PUT("Biography/VerifyPinCode")
    Call<ResultDataDao> verifyPinCode(@Field("PinCode") String pPinCode);

    /**
     * Sends the pin and its enabled flag together; verifyPinCode above sends only the pin.
     */
    @FormUrlEncoded
    @PUT("Biography/SubmitPinCode")
    Call<ResultDataDao> submitPinCode(@Field("PinCode") String pPinCode, @Field("IsPinCodeEnabled") String pIsPinCodeEnabled);


    /**
     * A POST whose only value, ApprovalType, is in the query string, so the body is empty.
     */
    @POST("Main/GetFilterOptionsApprovalType")
    Call<ResultOptionFilterDao> getFilterOptionsApprovalType(@Query("ApprovalType") int pApprovalType);

    /**
     * The Kcar_NewWelfare methods that follow mirror most of the MedicalAllowance methods further
     * down, under a different path prefix. In the approve-list calls, getAll is an int, while in
     * the user-list calls it is a String.
     */
    @GET("Kcar_NewWelfare/{id}")
    Call<ResultWelfareListDao> getKCarWelfare(@Path("id") long pID);

    @GET("Kcar_NewWelfare/GetWelfare4UserList")
    Call<ResultWelfareListDao> getKCarWelfare4UserWelfareList(@Query("date") String pOnMonth, @Query("getAll") String pGetAll);

    @GET("Kcar_NewWelfare/GetWelfare4ApproveList")
    Call<ResultWelfareListDao> getKCarWelfare4ApproveList(@Query("date") String pDate, @Query("getAll") int pGetAll, @Query("responsibleFilter") int pResponsibleFilter, @Query("taskStatus") int pTaskStatus);

    @PUT("Kcar_NewWelfare/Approve")
    @FormUrlEncoded
    Call<ResultWelfareListDao> approveKCarMedicalAllowance(@Field("Json") String pJson);

    @PUT("Kcar_NewWelfare/Reject")
    @FormUrlEncoded
    Call<ResultWelfareListDao> rejectKCarMedicalAllowance(@Field("Json") String pJson);

    /**
     * Takes an int id, while the welfare lookups take a long id. Ids beyond int range cannot be
     * passed through this method.
     */
    @DELETE("Kcar_NewWelfare/{id}")
    Call<ResultWelfareDao> deleteKCarMedicalAllowance(@Path("id") int pWelfareID);

    @Multipart
    @POST("Kcar_NewWelfare")
    Call<ResultWelfareDao> createKCarMedicalAllowance(@PartMap() Map<String, RequestBody> pImageMap, @Part("Json") RequestBody pJson, @Part("jsonFile") RequestBody pAttachments);

    @Multipart
    @PUT("Kcar_NewWelfare")
    Call<ResultWelfareDao> updateKCarMedicalAllowance(@PartMap() Map<String, RequestBody> pImageMap, @Part("Json") RequestBody pJson, @Part("jsonFile") RequestBody pAttachments);

    @GET("Kcar_NewWelfare/GetMedicalTypeByParentID")
    Call<ResultNewWelfareTypeDao> getKCarMedicalTypeByParentID(@Query("parentID") int pParentID);

    /**
     * year is a long and welfareUserID an int; both are primitives and always sent.
     */
    @GET("Kcar_NewWelfare/GetWelfareStat")
    Call<ResultNewWelfareStatDao> getKCarWelfareStat(@Query("year") long pYear, @Query("welfareUserID") int pWelfareUserID);

    @GET("Kcar_NewWelfare/GetWelfareType")
    Call<ResultNewWelfareTypeDao> getKCarWelfareType(@Query("onYear") int pYear);

    @GET("MedicalAllowance/{id}")
    Call<ResultWelfareListDao> getWelfare(@Path("id") long pID);

    @GET("MedicalAllowance/GetWelfare4UserList")
    Call<ResultWelfareListDao> getWelfare4UserWelfareList(@Query("date") String pOnMonth, @Query("getAll") String pGetAll);

    @GET("MedicalAllowance/GetWelfare4ApproveList")
    Call<ResultWelfareListDao> getWelfare4ApproveList(@Query("date") String pDate, @Query("getAll") int pGetAll, @Query("responsibleFilter") int pResponsibleFilter, @Query("taskStatus") int pTaskStatus);

    @GET("MedicalAllowance/GetMedicalTypeV2")
    Call<ResultNewWelfareTypeDao> getMedicalType(@Query("userid") int pUserID);

    @GET("MedicalAllowance/GetMedicalTypeByParentID")
    Call<ResultNewWelfareTypeDao> getMedicalTypeByParentID(@Query("parentID") int pParentID);

    @GET("MedicalAllowance/GetWelfareStat")
    Call<ResultNewWelfareStatDao> getWelfareStat(@Query("year") long pYear, @Query("welfareUserID") int pWelfareUserID);

    /**
     * Sends the user and welfare type under the query names userID and welfareTypeID; the reply
     * uses the same ResultNewWelfareStatDao model as getWelfareStat.
     */
    @GET("MedicalAllowance/GetQuotaByWelfareTypeID")
    Call<ResultNewWelfareStatDao> getQuotaByWelfareTypeID(@Query("userID") int pWelfareUserID, @Query("welfareTypeID") int pWelfareType);

    @PUT("MedicalAllowance/Approve")
    @FormUrlEncoded
    Call<ResultWelfareListDao> approveMedicalAllowance(@Field("Json") String pJson);

    @PUT("MedicalAllowance/Reject")
    @FormUrlEncoded
    Call<ResultWelfareListDao> rejectMedicalAllowance(@Field("Json") String pJson);

    /**
     * Same part layout as createKCarMedicalAllowance (image map, Json, jsonFile), but on the
     * MedicalAllowance path.
     */
    @Multipart
    @POST("MedicalAllowance")
    Call<ResultWelfareDao> createMedicalAllowance(@PartMap() Map<String, RequestBody> pImageMap, @Part("Json") RequestBody pJson, @Part("jsonFile") RequestBody pAttachments);

    @Multipart
    @PUT("MedicalAllowance")
    Call<ResultWelfareDao> updateMedicalAllowance(@PartMap() Map<String, RequestBody> pImageMap, @Part("Json") RequestBody pJson, @Part("jsonFile") RequestBody pAttachments);

    @DELETE("MedicalAllowance/{id}")
    Call<ResultWelfareDao> deleteMedicalAllowance(@Path("id") int pWelfareID);

    /**
     * The converter sees the full type ResultListWrapper<ProjectModel>, while getAllProject below
     * uses ResultListWrapper<List<ProjectModel>>. The wrapper's payload is therefore a single
     * model here and a list there.
     */
    @GET("Project")
    Call<ResultListWrapper<ProjectModel>> getProject();

    @GET("Project/GetAllProject")
    Call<ResultListWrapper<List<ProjectModel>>> getAllProject(@Query("IsActive") String pIsActive);

    @POST("Project")
    @FormUrlEncoded
    Call<ResultProjectDao> createProject(@Field("Json") String pJson);

    @PUT("Project")
    @FormUrlEncoded
    Call<ResultProjectDao> updateProject(@Field("Json") String pJson);

    @GET("NewEmployeeService/{id}")
    Call<ResultServiceOnlineDao> getNewService(@Path("id") long pID);

    @GET("NewEmployeeService/GetMyList")
    Call<ResultServiceOnlineDao> getNewServiceList(@Query("year") int pLeaveYear, @Query("status") int pStatus);

    @GET("NewEmployeeService/GetEmployeeServiceApproveList")
    Call<ResultServiceOnlineDao> getEmployeeServiceApproveList(@Query("date") String pDate, @Query("getAll") String pGetAll);

    @GET("NewEmployeeService/GetMyEmployeeServiceList")
    Call<ResultServiceOnlineDao> getMyEmployeeServiceList(@Query("date") String pDate, @Query("getAll") String pGetAll);

    @PUT("NewEmployeeService/Approve")
    @FormUrlEncoded
    Call<ResultServiceOnlineDao> approveNewService(@Field("Json") String pJson);

    @PUT("NewEmployeeService/Reject")
    @FormUrlEncoded
    Call<ResultServiceOnlineDao> rejectNewService(@Field("Json") String pJson);

    /**
     * The user id goes in the query string as UserID, and the request body has the Json part,
     * attachment map and jsonFile. updateNewService below sends the same shape with PUT.
     */
    @Multipart
    @POST("NewEmployeeService")
    Call<RequestServiceDao> createNewService(@Query("UserID") int userID,
                                             @Part("Json") RequestBody pJson,
                                             @PartMap() Map<String, RequestBody> pAttachmentFiles,
                                             @Part("jsonFile") RequestBody attachments);

    @Multipart
    @PUT("NewEmployeeService")
    Call<RequestServiceDao> updateNewService(@Query("UserID") int userID,
                                             @Part("Json") RequestBody pJson,
                                             @PartMap() Map<String, RequestBody> pAttachmentFiles,
                                             @Part("jsonFile") RequestBody attachments);

    @GET("NewEmployeeService/GetMasServiceType")
    Call<ResultServiceTypesDao> getMasNewServiceType(@Query("retainServiceTypeID") long retainServiceTypeID);

    @GET("NewEmployeeService/GetMasServiceSubType")
    Call<ResultServiceSubTypesDao> getMasNewServiceSubType(@Query("pServiceTypeID") long pServiceTypeID);

    @GET("NewEmployeeService/GetMasServiceTypeDocumentList")
    Call<ResultServiceDocumentDao> getMasServiceTypeDocumentList(@Query("serviceTypeID") long serviceTypeID);

    @GET("NewEmployeeService/GetMasServiceSubTypeDocumentList")
    Call<ResultServiceDocumentDao> getMasServiceSubTypeDocumentList(@Query("serviceSubTypeID") long serviceSubTypeID);

    /**
     * RefID and GeneralFileType are boxed Integers, so null omits them from the query, while
     * FileID is a primitive long that is always sent.
     */
    @GET("NewEmployeeService/SendEmailServiceForm")
    Call<ResultDataDao> sendEmailServiceForm(@Query("RefID") Integer RefID, @Query("GeneralFileType") Integer GeneralFileType,
                                             @Query("FileID") long FileID, @Query("email") String email);

    @DELETE("EmployeeService/{id}")
    Call<RequestServiceDao> deleteService(@Path("id") long pID);

    /**
     * The EmployeeService create and update pair below uses the same layout as the
     * NewEmployeeService pair: a UserID query plus Json, attachments and jsonFile.
     */
    @Multipart
    @POST("EmployeeService")
    Call<RequestServiceDao> createEmployeeService(@Query("UserID") int pUserID,
                                                  @Part("Json") RequestBody pJson,
                                                  @PartMap() Map<String, RequestBody> pAttachmentFiles,
                                                  @Part("jsonFile") RequestBody attachments);

    @Multipart
    @PUT("EmployeeService")
    Call<RequestServiceDao> updateEmployeeService(@Query("UserID") int pUserID,
                                                  @Part("Json") RequestBody pJson,
                                                  @PartMap() Map<String, RequestBody> pAttachmentFiles,
                                                  @Part("jsonFile") RequestBody attachments);

    /**
     * Posts to the same "EmployeeService" path as createEmployeeService but sends only the
     * attachment map and Json, with no UserID query and no jsonFile part.
     */
    @Multipart
    @POST("EmployeeService")
    Call<RequestServiceDao> service(
            @PartMap() Map<String, RequestBody> pAttachmentFiles,
            @Part("Json") RequestBody pJson);

    @Multipart
    @PUT("EmployeeService")
    Call<RequestServiceDao> updateService(
            @PartMap() Map<String, RequestBody> pAttachmentFiles,
            @Part("Json") RequestBody pJson);

    @GET("EmployeeService/GetMasServiceSubType")
    Call<ResultServiceSubTypesDao> getMasServiceSubType(@Query("pServiceTypeID") long pServiceTypeID);

    @GET("EmployeeService/GetMasServiceType")
    Call<ResultServiceTypesDao> getMasServiceType();

    @GET("EmployeeService/GetMyList")
    Call<ResultServiceOnlineDao> getServiceList(@Query("year") int pLeaveYear, @Query("status") int pStatus);

    @GET("EmployeeService/{id}")
    Call<ResultServiceOnlineDao> getService(@Path("id") long pID);

    @GET("Consent/GetAll")
    Call<ResultConsentDao> getConsentDetail(@Query("consentTopicType") long pConsentType);

    /**
     * Consent id and action type are primitive longs sent as form fields in a PUT.
     */
    @PUT("Consent")
    @FormUrlEncoded
    Call<ResultDataDao> submitConsentAction(@Field("consentId") long pId, @Field("actionType") long pActionType);

    /**
     * Attempt is an int form field sent with UserID and Code. The reply is typed
     * ResultListWrapper<String>.
     */
    @POST("Main/VerifyMFA")
    @FormUrlEncoded
    Call<ResultListWrapper<String>> verifyMFA(@Field("UserID") int pUserID, @Field("Code") String pCode, @Field("Attempt") int pAttempt);

    @PUT("Main/UpdateUsername")
    @FormUrlEncoded
    Call<ResultDataDao> submitChangeUsername(@Field("NewUsername") String pNewUsername);

    @POST("Main/ChangePassword")
    @FormUrlEncoded
    Call<ResultDataDao> submitChangePassword(@Field("NewPlainTextPassword") String pNewPlainTextPassword);


    /**
     * TryEnableMFA, EnableMFA, DisableMFA and CheckMFAEnable all return ResultWrapper<MFAModel>.
     * Only EnableMFA takes input, the Code field; nothing here enforces calling them in any order.
     */
    @POST("Main/TryEnableMFA")
    Call<ResultWrapper<MFAModel>> tryEnableMFA();

    @POST("Main/EnableMFA")
    @FormUrlEncoded
    Call<ResultWrapper<MFAModel>> enableMFA(@Field("Code") String pCode);

    @POST("Main/DisableMFA")
    Call<ResultWrapper<MFAModel>> disableMFA();

    @GET("Main/CheckMFAEnable")
    Call<ResultWrapper<MFAModel>> checkMFAEnable();

    @GET("FirstAid/GetMyFirstAidList")
    Call<ResultFirstAidListOnline> getFirstAidList(@Query("onMonth") String onMonth, @Query("getAll") String getAll);

    @GET("FirstAid/GetFirsdAid4ApproveList")
    Call<ResultFirstAidListOnline> getFirstAidApproveList(@Query("onMonth") String onMonth, @Query("getAll") String getAll, @Query("responsibleFilter") int responsibleFilter);

    @GET("FirstAid/GetApproverList")
    Call<ResultApproverList> getApproveList(@Query("excludeUserID") int pCurrentUserID);

    @GET("FirstAid/GetDiseaseTypeList")
    Call<ResultDiseaseTypeList> getDiseaseType();

    /**
     * UserID is a String here, although most other methods send user ids as numbers, so the caller
     * formats it.
     */
    @POST("FirstAid/RequestCitizenIDVerify")
    @FormUrlEncoded
    Call<ResultDataDao> requestCitizenIDVerify(@Field("UserID") String pUserID, @Field("CitizenID") String pCitizenID);

    /**
     * A multipart request with a single Json part and UserID in the query; updateFirstAid below
     * uses PUT on the same path.
     */
    @Multipart
    @POST("FirstAid")
    Call<ResultFirstAidOnlineDao> createFirstAid(@Query("UserID") int userID, @Part("Json") RequestBody pJson);

    @Multipart
    @PUT("FirstAid")
    Call<ResultFirstAidOnlineDao> updateFirstAid(@Query("UserID") int userID, @Part("Json") RequestBody pJson);

    @DELETE("FirstAid/{id}")
    Call<ResultFirstAidListOnline> deleteFirstAid(@Path("id") long pID);

    /**
     * IsUseRequesterDevice goes in the query string while Json stays in the form body;
     * approveFirstAid uses the same split.
     */
    @PUT("FirstAid/Reject")
    @FormUrlEncoded
    Call<ResultFirstAidOnlineDao> rejectFirstAid(@Field("Json") String pJson, @Query("IsUseRequesterDevice") String pIsUseRequesterDevice);

    @PUT("FirstAid/Approve")
    @FormUrlEncoded
    Call<ResultFirstAidOnlineDao> approveFirstAid(@Field("Json") String pJson, @Query("IsUseRequesterDevice") String pIsUseRequesterDevice);

    @GET("FirstAid/{id}")
    Call<ResultFirstAidListOnline> getFirstAid(@Path("id") long pID);

    @GET("VaccineRecord/GetAll")
    Call<ResultVaccineRecordListDao> getYearVaccine(@Query("year") int pYear);

    @GET("VaccineRecord/GetAllVaccineType")
    Call<VaccineTypesDao> GetAllVaccineType();

    /**
     * Image map then Json for create; updateVaccineRecord uses PUT on the same path with the same
     * parts.
     */
    @Multipart
    @POST("VaccineRecord")
    Call<ResultVaccineDao> vaccineRecord(@PartMap() Map<String, RequestBody> partMap, @Part("Json") RequestBody pJson);

    @Multipart
    @PUT("VaccineRecord")
    Call<ResultVaccineDao> updateVaccineRecord(@PartMap() Map<String, RequestBody> partMap, @Part("Json") RequestBody pJson);

    @GET("VaccineRecord/{id}")
    Call<ResultVaccineDao> getVaccineRecord(@Path("id") long pID);

    @DELETE("VaccineRecord/{id}")
    Call<ResultVaccineDao> deleteVaccineRecord(@Path("id") long pID);

    @GET("IssueReport/GetIssueReportTypeList")
    Call<ResultIssueReportTypeListDao> getIssueReportTypeList();

    /**
     * The query name is pIssueTypeID, exactly as written in the annotation.
     */
    @GET("IssueReport/GetIssueLocationsList")
    Call<ResultIssueReportLocationDao> getIssueLocationsList(@Query("pIssueTypeID") int pIssueTypeID);

    /**
     * Shares Job/GetJobDetail with getJobsDetail below. This variant adds assignmentID, which the
     * other omits from the URL entirely.
     */
    @GET("Job/GetJobDetail")
    Call<ResultJobsDetailDao> getJobsDetailV2(@Query("subID") int subID, @Query("departmentID") int departmentID, @Query("assignmentID") int assignmentID);

    @GET("Job/GetJobDetail")
    Call<ResultJobsDetailDao> getJobsDetail(@Query("subID") int subID, @Query("departmentID") int departmentID);

    @GET("Warning/GetAuthorizedSignatureFile")
    Call<ResultWarningLetterData> getAuthorizedSignatureFile();

    /**
     * A multipart POST used to fetch a warning's details. WarningID and IsSignSystem go in the
     * query string, and the signature parts and photoJson go in the body. submitWarning sends the
     * same shape with PUT on "Warning".
     */
    @Multipart
    @POST("Warning/GetWarningDetail")
    Call<ResultWarningLetterData> getWarningDetail(
            @Query("WarningID") int pWarningID,
            @Query("IsSignSystem") String pIsSignSystem,
            @PartMap() Map<String, RequestBody> partMap,
            @Part("photoJson") RequestBody photoJson);

    @GET("Warning/GetWarningList")
    Call<ResultWarningLetterListData> getWarningList(@Query("requestStatus") int pRequestStatus);

    @Multipart
    @PUT("Warning")
    Call<ResultWarningLetterData> submitWarning(
            @Query("WarningID") int pWarningID,
            @Query("IsSignSystem") String pIsSignSystem,
            @PartMap() Map<String, RequestBody> partMap,
            @Part("photoJson") RequestBody photoJson);

    @GET("MedicalAllowance/GetWelfareReason")
    Call<ResultListWrapper<List<NewWelfareReasonModel>>> getWelfareReason(@Query("userID") int pUserID, @Query("welfareTypeID") int pWelfareType);

    @GET("Payslip/GetIncomeAcknowledgmentDetail")
    Call<ResultListWrapper<List<IncomeAcknowledgmentDetailItem>>> getIncomeAcknowledgmentDetail(@Query("installmentid") long pInstallmentid);

    @GET("Payslip/GetIncomeAcknowledgmentList")
    Call<ResultListWrapper<List<IncomeAcknowledgmentItem>>> getIncomeAcknowledgmentList(@Query("onMonth") String pOnMonth, @Query("isAcknowledged") String pIsAcknowledged);

    /**
     * A PUT whose only value, installmentid, goes in the query string; Retrofit sends an empty
     * body.
     */
    @PUT("Payslip/Acknowledge")
    Call<ResultListWrapper<String>> acknowledge(@Query("installmentid") long pInstallmentid);

    @GET("Payslip/GetIncomeAcknowledgmentCounter")
    Call<ResultListWrapper<Integer>> getIncomeAcknowledgmentCounter();

    /**
     * Both overloads call the same endpoint. Calling the one-argument form sends only date and no
     * id parameter at all, while this form always sends the long id.
     */
    @GET("LeaveSummary/GetAdditionYearStatForMobile")
    Call<ResultListWrapper<List<LeaveSummaryItem>>> getAdditionYearStatForMobile(@Query("date") String pDate, @Query("id") long pID);

    @GET("LeaveSummary/GetAdditionYearStatForMobile")
    Call<ResultListWrapper<List<LeaveSummaryItem>>> getAdditionYearStatForMobile(@Query("date") String pDate);


    @GET("ChangeShiftPeriod/GetToMonthAttendance")
    Call<ResultChangeShiftListOnline> getToMonthAttendance(@Query("startDate") String pStartDate, @Query("endDate") String pEndDate);

    @GET("ChangeShiftPeriod/GetInitialData")
    Call<ResultChangeShiftListOnline> getChangeShiftPeriod(@Query("changeShiftRequestID") long pChangeShiftRequestID, @Query("retainTimeTableID") long pRetainTimeTableID);

    @GET("ChangeShiftPeriod/GetMyList")
    Call<ResultChangeShiftListOnline> getMyChangeShiftPeriodList(@Query("onMonth") String pOnMonth, @Query("changeShiftStatus") int pChangeShiftStatus);

    @GET("ChangeShiftPeriod/GetListForApproval")
    Call<ResultChangeShiftListOnline> getChangeShiftPeriodListForApproval(@Query("onMonth") String pOnMonth, @Query("changeShiftStatus") int pChangeShiftStatus, @Query("responsibleFilter") int pResponsibleFilter, @Query("taskStatus") int pTaskStatus);

    /**
     * Unlike most deletes here, the id goes in the query string (ChangeShiftPeriod?id=...) and not
     * in the path.
     */
    @DELETE("ChangeShiftPeriod")
    Call<ResultChangeShiftDetail> DeleteChangeShiftPeriod(@Query("id") long id);

    /**
     * Sends the header as Json and the rows as JsonDetail, two multipart parts.
     * UpdateChangeShiftPeriod below sends the same two parts with PUT.
     */
    @Multipart
    @POST("ChangeShiftPeriod")
    Call<ResultChangeShiftDetail> CreateChangeShiftPeriod(@Part("Json") RequestBody pParam, @Part("JsonDetail") RequestBody pParamDetail);


    @Multipart
    @PUT("ChangeShiftPeriod")
    Call<ResultChangeShiftDetail> UpdateChangeShiftPeriod(@Part("Json") RequestBody pParam, @Part("JsonDetail") RequestBody pParamDetail);

    @FormUrlEncoded
    @PUT("ChangeShiftPeriod/Approve")
    Call<ResultChangeShiftListOnline> approveChangeShiftPeriod(@Field("Json") String pJson);

    @FormUrlEncoded
    @PUT("ChangeShiftPeriod/Reject")
    Call<ResultChangeShiftListOnline> rejectChangeShiftPeriod(@Field("Json") String pJson);

    @GET("RequestSubstituteShift/GetApprovalList")
    Call<ResultRequestSubstituteListModel> getRequestSubstituteShiftApprovalList(@Query("onMonth") String pOnMonth, @Query("reqSubstituteShiftStatus") int pReqSubstituteShiftStatus, @Query("responsibleFilter") int pResponsibleFilter);

    @GET("RequestSubstituteShift/GetMyList")
    Call<ResultRequestSubstituteListModel> getMyRequestSubstituteShiftList(@Query("onMonth") String pOnMonth, @Query("reqSubstituteShiftStatus") int pReqSubstituteShiftStatus);

    @GET("RequestSubstituteShift/{id}")
    Call<ResultRequestSubstituteListModel> getRequestSubstituteShift(@Path("id") long pID);

    /**
     * Takes the same pickTimeAttendanceID as getAvailableEmployeeList below, plus the chosen user,
     * so the caller has to reuse the value it picked there.
     */
    @GET("RequestSubstituteShift/CheckEmployeeTimeAttendance")
    Call<ResultDataDao> checkEmployeeTimeAttendance(@Query("pickTimeAttendanceID") long pPickTimeAttendanceID, @Query("selectedUserID") long pSelectedUserID);

    @GET("RequestSubstituteShift/GetAvailableEmployeeList")
    Call<ResultEmployeeDao> getAvailableEmployeeList(@Query("pickTimeAttendanceID") long pPickTimeAttendanceID);

    /**
     * RequestSubstituteShift create, update, approve and reject each send one Json form field, and
     * delete uses the id in the path; all five return ResultRequestSubstituteListModel.
     */
    @FormUrlEncoded
    @POST("RequestSubstituteShift")
    Call<ResultRequestSubstituteListModel> createRequestSubstituteShift(@Field("Json") String pJson);

    @FormUrlEncoded
    @PUT("RequestSubstituteShift")
    Call<ResultRequestSubstituteListModel> updateRequestSubstituteShift(@Field("Json") String pJson);

    @DELETE("RequestSubstituteShift/{id}")
    Call<ResultRequestSubstituteListModel> deleteRequestSubstituteShift(@Path("id") long pID);

    @FormUrlEncoded
    @PUT("RequestSubstituteShift/Approve")
    Call<ResultRequestSubstituteListModel> approveRequestSubstituteShift(@Field("Json") String pJson);

    @FormUrlEncoded
    @PUT("RequestSubstituteShift/Reject")
    Call<ResultRequestSubstituteListModel> rejectRequestSubstituteShift(@Field("Json") String pJson);

    @GET("RequestSubstituteShift/GetAttendanceWorkShift")
    Call<ResultTimeAttendanceOnline> getAttendanceWorkShift(@Query("date") String pOnDate);

    @GET("RequestSubstituteShift/GetTimeAttendance")
    Call<ResultRequestSubstituteListModel> getTA4Substitute(@Query("date") String pOnDate);

    /**
     * A POST with no parameters; Retrofit sends an empty body.
     */
    @POST("Main/GetFilterOptionsV2")
    Call<ResultOptionFilterDao> getFilterOptionsV2();

    @GET("Main/GetCountry")
    Call<ResultCountryListDao> getCountry();

    @GET("Holiday/GetHolidayOnDate")
    Call<ResultHolidayListDao> getHolidayOnDate(@Query("date") String pOnDate);


    /**
     * Same Main/GetApprovalTask path as getApprovalTask below. Here ApprovalType and RefID go in a
     * GET query string, while there they are form fields in a POST body.
     */
    @GET("Main/GetApprovalTask")
    Call<ResultApprovalTask> getApprovalTaskByType(@Query("ApprovalType") int pApprovalType, @Query("RefID") long pRefID);

    @FormUrlEncoded
    @POST("Main/GetApprovalTask")
    Call<ResultApprovalTask> getApprovalTask(@Field("ApprovalType") int pApprovalType, @Field("RefID") long pRefID);


}
