/*
 * Runs a front-camera face check against the user's stored profile photo and returns the outcome
 * to the caller through the activity result. onCreate builds the camera pipeline with
 * FaceFrameProcessor as the frame callback, and the camera starts only once camera permission is
 * granted, from onResume or the permission callback. Each frame becomes a bitmap and is searched
 * for faces with liveness. The first live face is compared with a template that getProfileTemplate
 * builds lazily from the cached or downloaded profile photo. A match, or any failure to get the
 * profile template, writes a FACE_RECOGNITION_RESULT code into the intent, sets RESULT_OK and
 * finishes, while displayProcessingDesc shows each frame's state in a coloured status line.
 */
package com.dalsaren.humanos.activities

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Size
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dalsaren.humanos.R
import com.dalsaren.humanos.constants.Constant
import com.dalsaren.humanos.constants.enumFaceRecognitionResult
import com.dalsaren.humanos.managers.Contextor
import com.dalsaren.humanos.managers.DBUtils
import com.dalsaren.humanos.managers.FaceRecognitionManager
import com.dalsaren.humanos.managers.PreferenceManager
import com.dalsaren.humanos.managers.Utils
import com.dalsaren.humanos.models.result.item.ContactDataItem
import com.dalsaren.humanos.views.widgets.FaceView
import com.kbyai.facesdk.FaceBox
import com.kbyai.facesdk.FaceDetectionParam
import com.kbyai.facesdk.FaceSDK

import io.fotoapparat.Fotoapparat
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.preview.Frame
import io.fotoapparat.preview.FrameProcessor
import io.fotoapparat.selector.front
import io.fotoapparat.view.CameraView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class FaceRecognitionActivityKt : AppCompatActivity() {

    val TAG = "FaceRecognitionActivityKt"

    /**
     * Passed to the camera as Resolution(PREVIEW_HEIGHT, PREVIEW_WIDTH), so the requested preview
     * is 1280 by 720.
     */
    val PREVIEW_WIDTH: Int = 720
    val PREVIEW_HEIGHT: Int = 1280
    /**
     * Used only in debug mode, as the fixed frame size handed to faceView after a face is found.
     */
    val ANALYSIS_WIDTH: Int = 720
    val ANALYSIS_HEIGHT: Int = 1280

    private var context: Context? = null

    private lateinit var cameraView: CameraView
    private lateinit var faceView: FaceView
    private lateinit var tvFaceProcessDesc: TextView
    private lateinit var fotoapparat: Fotoapparat

    /**
     * These defaults are replaced in onCreate by the values Utils returns.
     */
    private var faceSimilarityThreshold: Float = Constant.DEFAULT_SIMILARITY_THRESHOLD
    private var faceLivenessThreshold: Float = Constant.DEFAULT_LIVENESS_THRESHOLD

    private var lensFacing = 0

    private var recognized = false

    /**
     * Holds the outcome of the latest similarity comparison; a match also ends the activity.
     */
    private var mIsSuccess = false
    /**
     * Stays null until getProfileTemplate returns a template. Each live frame retries the load
     * while it is null, including after a failed load, until the camera stops.
     */
    private var mProfileTemplate:ByteArray? = null

    /**
     * When true, the similarity score is appended to the status text and face boxes are redrawn at
     * the analysis size.
     */
    private var enableDebugFaceRecognition = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_recognition_kt)

        context = this

        cameraView = findViewById<CameraView>(R.id.previewView) as CameraView
        faceView = findViewById<FaceView>(R.id.faceView) as FaceView
        tvFaceProcessDesc = findViewById<TextView>(R.id.tvFaceProcessDesc) as TextView

        faceSimilarityThreshold = Utils.getSimilarityThreshold()
        faceLivenessThreshold = Utils.getLivenessThreshold()

        enableDebugFaceRecognition = DBUtils.getBoolEnvironment("EnableDebugFaceRecognition", false)

        // The camera is built here but not started. The processor's UI work is posted with
        // runOnUiThread.
        fotoapparat = Fotoapparat
            .with(context!!)
            .into(cameraView)
            .lensPosition(front())
            .frameProcessor(FaceFrameProcessor())
            .previewResolution { Resolution(PREVIEW_HEIGHT, PREVIEW_WIDTH) }
            .build()

        // Camera permission is requested only when the recognition service is created. Request
        // code 1 must match the check in onRequestPermissionsResult.
        if (FaceRecognitionManager.getInstance().createService(context)) {
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
            }
        }

        initToolbar()
        Utils.systemBarLolipop(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_face_recognition, menu)

        // The refresh action exists in the menu resource but is always hidden on this screen.
        menu.findItem(R.id.action_refresh).isVisible = false

        super.onCreateOptionsMenu(menu)
        return false
    }

    fun initToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.face_recognition)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        recognized = false
        // Without permission the camera stays stopped, and onRequestPermissionsResult starts it
        // later.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            fotoapparat.start()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the face boxes keeps stale outlines from showing when the screen returns.
        fotoapparat.stop()
        faceView.setFaceBoxes(null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission is re-read from the context rather than from grantResults.
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                fotoapparat.start()
            }
        }
    }

    inner class FaceFrameProcessor: FrameProcessor {
        override fun process(frame: Frame) {
            // The SDK turns the raw preview buffer into a bitmap, and the last argument is passed
            // through unchanged.
            val bitmap = FaceSDK.yuv2Bitmap(frame.image, frame.size.width, frame.size.height, 7)

            val faceDetectionParam = FaceDetectionParam()
            // Live frames use liveness level 1, while the profile photo in getProfileTemplate uses
            // level 0.
            faceDetectionParam.check_liveness = true
            faceDetectionParam.check_liveness_level = 1
            val faceBoxes = FaceSDK.faceDetection(bitmap, faceDetectionParam)

            // The overlay is updated for every frame, sized to the converted bitmap.
            runOnUiThread {
                faceView.setFrameSize(Size(bitmap.width, bitmap.height))
                faceView.setFaceBoxes(faceBoxes)
            }

            if (faceBoxes.isNotEmpty()) {
                // Only the first detected face is judged. Any other faces are drawn but ignored.
                val faceBox = faceBoxes[0]

                // The check is strictly greater than the threshold, so a liveness equal to it is
                // reported as Verifying.
                if(faceBox.liveness > faceLivenessThreshold) {

                    if (mProfileTemplate == null)
                    {
                        // May read a cache file or make an HTTP request on the thread that
                        // delivers this frame.
                        mProfileTemplate = getProfileTemplate()
                    }

                    if (mProfileTemplate != null) {
                        val templates = FaceSDK.templateExtraction(bitmap, faceBox)

                        val similarity = FaceSDK.similarityCalculation(templates, mProfileTemplate!!)

                        // Inclusive comparison: with a threshold of 0.8, a similarity of exactly
                        // 0.8 counts as a match.
                        mIsSuccess = similarity >= faceSimilarityThreshold

                        if (mIsSuccess) {
                            displayProcessingDesc(FaceRecognitionActivity.enumFaceDescResult.FaceMatch, similarity)

                            // The matched frame is returned as JPEG bytes at quality 80. The
                            // activity's own launching intent is reused as the result intent.
                            val stream = ByteArrayOutputStream()
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)

                            intent.putExtra("EXTRA_IMAGE_BITMAP", stream.toByteArray())
                            intent.putExtra("FACE_RECOGNITION_RESULT", enumFaceRecognitionResult.SUCCESS.value)
                            setResult(RESULT_OK, intent)
                            finish()
                        } else {
                            displayProcessingDesc(FaceRecognitionActivity.enumFaceDescResult.FaceNotMatch, similarity)
                        }
                    }
                } else {
                    displayProcessingDesc(FaceRecognitionActivity.enumFaceDescResult.Verifying, 0f)
                }

                // In debug mode the boxes are drawn again, with the fixed 720 by 1280 size
                // replacing the bitmap size set above.
                if (enableDebugFaceRecognition) {
                    runOnUiThread {
                        faceView.setFrameSize(Size(ANALYSIS_WIDTH, ANALYSIS_HEIGHT))
                        faceView.setFaceBoxes(faceBoxes)
                    }
                }
            } else {
                displayProcessingDesc(FaceRecognitionActivity.enumFaceDescResult.FindingFace, 0f)
            }
        }
    }

    /**
     * All updates run on the UI thread. Each state sets its own string and background colour, and
     * FindingFace and Verifying always pass a score of 0.
     */
    private fun displayProcessingDesc(pResult: FaceRecognitionActivity.enumFaceDescResult, pSimilarityScore: Float) {
        runOnUiThread {
            when (pResult) {
                FaceRecognitionActivity.enumFaceDescResult.FindingFace -> {
                    var lstrDesc = getString(R.string.face_recognition_desc_finding_face)
                    if ( enableDebugFaceRecognition ) { lstrDesc += " 3.78 : " + pSimilarityScore }
                    tvFaceProcessDesc.text = lstrDesc
                    tvFaceProcessDesc.setBackgroundColor(getColor(R.color.new_blue_light4))
                }
                FaceRecognitionActivity.enumFaceDescResult.Verifying -> {
                    var lstrDesc = getString(R.string.face_recognition_desc_verifying)
                    if ( enableDebugFaceRecognition ) { lstrDesc += " 3.78 : " + pSimilarityScore }
                    tvFaceProcessDesc.text = lstrDesc
                    tvFaceProcessDesc.setBackgroundColor(getColor(R.color.orange2))
                }
                FaceRecognitionActivity.enumFaceDescResult.FaceNotMatch -> {
                    var lstrDesc = getString(R.string.face_recognition_desc_face_not_match)
                    if ( enableDebugFaceRecognition ) { lstrDesc += " 3.78 : " + pSimilarityScore }
                    tvFaceProcessDesc.text = lstrDesc
                    tvFaceProcessDesc.setBackgroundColor(getColor(R.color.red2))
                }
                FaceRecognitionActivity.enumFaceDescResult.FaceMatch -> {
                    var lstrDesc = getString(R.string.face_recognition_desc_face_match)
                    if ( enableDebugFaceRecognition ) { lstrDesc += " 3.78 : " + pSimilarityScore }
                    tvFaceProcessDesc.text = lstrDesc
                    tvFaceProcessDesc.setBackgroundColor(getColor(R.color.new_green))
                }
            }
        }
    }

    /**
     * Loads the user's own contact from PreferenceManager and decodes its photo from the cache
     * directory, or downloads it when no cached file exists. Returns the template of the first
     * face found. Every other path stores a result code, calls finish and returns null.
     */
    private fun getProfileTemplate(): ByteArray? {
        val lobjPerson: ContactDataItem = PreferenceManager.getInstance().getMyContact()
        var lobjBitmapProfile: Bitmap? = null
        var llstrFileName = lobjPerson.photoFile

        try {
            // An empty or missing file name is treated the same as a photo that could not be
            // loaded.
            if ( Utils.isStringNullOrEmpty(llstrFileName) == false ) {

                val lobjDir = Contextor.getInstance().getContext().getCacheDir()
                var lobjFile: File? = File(lobjDir, llstrFileName)
                if ( lobjFile?.exists() == true ) {
                    lobjBitmapProfile = BitmapFactory.decodeFile(lobjFile.getPath())
                } else {
                    // The download URL is the contact photo base URL followed by the file name. It
                    // is used only when the cache has no file of that name.
                    val lobjUrl = URL(Constant.getPhotoContactUrl() + llstrFileName)
                    val lobjConn = lobjUrl.openConnection() as HttpURLConnection
                    try {
                        // Any status other than 200 leaves the bitmap null, which leads to
                        // NOT_FOUND_PROFILE_IMAGE.
                        if (lobjConn.responseCode == HttpURLConnection.HTTP_OK) {
                            lobjBitmapProfile = lobjConn.inputStream.use { BitmapFactory.decodeStream(it) }
                        }
                    } finally {
                        // The connection is closed even if reading or decoding the stream throws.
                        lobjConn.disconnect()
                    }
                }

                if ( lobjBitmapProfile != null ) {

                    var faceDetectionParam = FaceDetectionParam()
                    faceDetectionParam.check_liveness = true
                    faceDetectionParam.check_liveness_level = 0
                    val faceBoxes: List<FaceBox> = FaceSDK.faceDetection(lobjBitmapProfile, faceDetectionParam)

                    // A photo without a detectable face ends the activity with
                    // NOT_FOUND_FACE_IN_IMAGE rather than a generic error.
                    if (faceBoxes.size > 0) {
                        return FaceSDK.templateExtraction(lobjBitmapProfile, faceBoxes[0])
                    }
                    else
                    {
                        intent.putExtra("FACE_RECOGNITION_RESULT", enumFaceRecognitionResult.NOT_FOUND_FACE_IN_IMAGE.value)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                else
                {
                    intent.putExtra("FACE_RECOGNITION_RESULT", enumFaceRecognitionResult.NOT_FOUND_PROFILE_IMAGE.value)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
            else
            {
                intent.putExtra("FACE_RECOGNITION_RESULT", enumFaceRecognitionResult.NOT_FOUND_PROFILE_IMAGE.value)
                setResult(RESULT_OK, intent)
                finish()
            }
        } catch (e: IOException) {
            intent.putExtra("FACE_RECOGNITION_RESULT", enumFaceRecognitionResult.Error.value)
            setResult(RESULT_OK, intent)
            finish()
        }

        // Reached only after one of the branches above has set a result and called finish.
        return null
    }
}
