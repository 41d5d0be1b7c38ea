/*
 * Runs the profile screen, including taking or picking a profile photo and turning it into a
 * square bitmap for the view model. Five activity-result launchers are registered when the
 * fragment is constructed, each paired with a ProfileResultHandler that passes its result back
 * into this fragment. The camera path writes a full-resolution photo to a file shared through a
 * FileProvider and stores that file's path in photoPath. The gallery path uses a picker request on
 * Android 11 or newer and an ACTION_PICK intent before that. Permission failures reported by the
 * view model can lead to a dialog whose confirm button opens this app's system settings page.
 */
package com.gm.guardian.ui.profile

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import app.binding2.ProfileBinding
import app.binding2.ProfileBindingImpl
import app.compat.AppUtils
import app.connectivity.ConnectivityUtils
import app.contract.ActivityLaunchContract
import app.contract.ImagePickerContract
import app.contract.PermissionRequestContract
import app.dispatch3.CallbackDispatcher
import app.reports.PermissionFailure
import app.reports.runProfileRefresh
import kotlinx.coroutines.launch
import app.reports.ProfileResultHandler
import app.review.BaseFragment
import app.review.FunctionObserver
import app.roadside.AppUtil
import app.viewmodel.ViewModelFactoryProvider
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogConfig
import lifecycle.FragmentResultListener
import java.io.File
import java.io.IOException

class ProfileFragment : BaseFragment<ProfileViewModel, ProfileBinding>(),
    FragmentResultListener {

    companion object {
        /**
         * Only camera and media failures produce a dialog; null or any other value returns without
         * showing anything. This request key is the one registered in onCreateView and checked in
         * onFragmentResult.
         */
        @JvmStatic
        fun showPermissionFailedDialog(fragment: ProfileFragment, failure: PermissionFailure?) {
            val message: ParcelableInt = when (failure) {
                PermissionFailure.CAMERA -> ParcelableInt(R.string.profileDialog_label_cameraDisabled)
                PermissionFailure.MEDIA -> ParcelableInt(R.string.profileDialog_label_mediaDisabled)
                else -> return
            }
            val dialogConfig = DialogConfig(
                    requestKey = "ProfileFragment:permissions-failed-dialog-request-key",
                    message = message,
                    buttons = arrayOf(
                            DialogButton(
                                    text = ParcelableInt(R.string.nav_menu_settings),
                                    clickAction = ClickAction.CONFIRM,
                                    style = ButtonStyle.PRIMARY
                            ),
                            DialogButton(text = ParcelableInt(R.string.global_button_cancel),
                                    clickAction = ClickAction.CLOSE,
                                    style = ButtonStyle.PRIMARY_OUTLINED_INVERTED)),
            )
            fragment.presentDialog(dialogConfig)
        }

    }

    /**
     * Absolute path of the file the camera was told to write to. It is set just before the camera
     * launches and stays null until a file has been created.
     */
    var photoPath: String? = null

    /**
     * registerForActivityResult must be called before the fragment is created, so these launchers
     * are property initializers rather than being set up in a later callback.
     */
    val cameraPermissionLauncher = registerForActivityResult(PermissionRequestContract(0), ProfileResultHandler(this, 3))
    val photoPickerLauncher = registerForActivityResult(ImagePickerContract(), ProfileResultHandler(this, 2))
    val mediaPermissionLauncher = registerForActivityResult(PermissionRequestContract(0), ProfileResultHandler(this, 4))
    val cameraLauncher = registerForActivityResult(ActivityLaunchContract(), ProfileResultHandler(this, 0))
    val galleryLauncher = registerForActivityResult(ActivityLaunchContract(), ProfileResultHandler(this, 1))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_profile, container, false)
        dataBinding = DataBindingUtil.bind<ProfileBinding>(rootView)!!
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(ProfileViewModel::class.java)

        // Attach the view model to the binding and rebind
        val bindingImpl = dataBinding as ProfileBindingImpl
        bindingImpl.updateRegistration(8, viewModel)
        bindingImpl.viewModel = viewModel
        synchronized(bindingImpl) {
            bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 0x100L
        }
        bindingImpl.notifyPropertyChanged(37)
        bindingImpl.requestRebind()

        setFragmentResultListeners("ProfileFragment:permissions-failed-dialog-request-key")

        viewModel.permissionFailureEvent.observe(viewLifecycleOwner,
            FunctionObserver<Boolean>(23) { CallbackDispatcher(this, 27)(it) })

        return dataBinding.root
    }

    override fun onResume() {
        // When the view model reports loading, runProfileRefresh runs in the view model's scope;
        // otherwise loadProfile is called directly. super.onResume runs only after this choice has
        // been made.
        val refreshComplete = viewModel.loading

        if(refreshComplete) {
            viewModel.scope.launch { runProfileRefresh(viewModel) }
        } else {
            viewModel.loadProfile()
        }
        super.onResume()
    }

    fun launchCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // resolveActivity returns null when no installed app handles image capture, and in that
        // case nothing is launched.
        if (cameraIntent.resolveActivity(requireContext().packageManager) != null) {
            // Create a File to which the full-resolution image will be written
            val photoFile: File? = try {
                // getExternalFilesDir can return null when shared storage is unavailable, and the
                // !! then throws. An IOException from creating the file instead gives null, which
                // skips the launch.
                viewModel.imageUtil.createImageFile(requireContext().getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES
                )!!)
            } catch (ex: IOException) {
                // Error occurred while creating the file
                null
            }

            // only proceed when the file was successfully created
            photoFile?.also {
                photoPath = it.absolutePath
                // This authority must match the FileProvider declared for the app, or
                // getUriForFile throws IllegalArgumentException.
                val photoURI = FileProvider.getUriForFile(
                        requireContext(),
                        "com.onstar.guardian.provider",
                        it
                )
                // With EXTRA_OUTPUT set, the camera app writes the full image to this URI instead
                // of returning a small thumbnail in the result.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                cameraLauncher.launch(cameraIntent)
            }
        }
    }

    fun processSelectedImage(imageUri: Uri?) {
        // A null URI leaves the profile image unchanged.
        imageUri?.let { uri ->
            val orientedBitmap: Bitmap? = try {
                // Decoding from a file descriptor first lets fixOrientation receive both the
                // bitmap and its descriptor. A null descriptor or an IOException leaves
                // orientedBitmap null, so one of the decoders below is used instead.
                val parcelFileDescriptor = requireActivity().contentResolver.openFileDescriptor(uri, "r")
                parcelFileDescriptor?.use {
                    val fileDescriptor = it.fileDescriptor
                    val image = BitmapFactory.decodeFileDescriptor(fileDescriptor)
                    viewModel.imageUtil.fixOrientation(image, fileDescriptor = fileDescriptor)
                }
            } catch (e: IOException) {
                null
            }
            // Without a readable descriptor, decode the image through the content resolver
            val bitmap = orientedBitmap ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // ImageDecoder exists only from API 28, so older versions use
                // MediaStore.Images.Media.getBitmap.
                val source = ImageDecoder.createSource(requireContext().contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            } else {
                MediaStore.Images.Media.getBitmap(requireContext().contentResolver, uri)
            }
            // Only the square-cropped bitmap is passed to the view model.
            val croppedImage = viewModel.imageUtil.cropToSquare(bitmap)
            viewModel.updateProfileImage(croppedImage)
        }
    }

    fun launchGalleryPicker() {
        // The two paths use different launchers, so their results reach different
        // ProfileResultHandler instances.
        if (AppUtil.isAndroid11OrNewer()) {
            val pickMediaRequest = ConnectivityUtils.createImagePickRequest()
            photoPickerLauncher.launch(pickMediaRequest)
        } else {
            val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            galleryLauncher.launch(pickIntent)
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {

        val action = AppUtils.parseResultEnum(result)
        if (requestKey == "ProfileFragment:permissions-failed-dialog-request-key") {
            when (action) {
                ClickAction.CONFIRM -> {
                    // A package URI for this app makes the settings screen open on this app's own
                    // details page.
                    val uri = Uri.fromParts("package", requireContext().packageName, null)
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.also {
                        startActivity(it)
                    }
                }
                ClickAction.CLOSE -> {}
                else -> logUnhandledOnFragmentResultDialogAction("ProfileFragment", requestKey, action)
            }
        } else {
            // Keys other than the permissions dialog's key are passed on to the base class.
            super.onFragmentResult(requestKey, result)
        }
    }

}
