/*
 * Drives a tab screen that launches camera translation, shows a grid of the device's photos for
 * photo translation, and links to saved words and a store rating prompt. Gating state is kept as
 * ints in five SharedPreferences files: a use counter, two task flags and two permanent-denial
 * markers. They are read in onCreateView and onResume and read again inside the click handlers.
 * Each camera click opens TaskActivity, explains and requests a permission, points to system
 * settings, or starts EnglishSearchActivity1. The grid fills only while read permission is held,
 * through an AsyncTask, and a photo tap opens a language list before starting
 * PhotoTranslateActivity1.
 */
package com.telnono.cameratranslate;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnono.cameratranslate.image.ImageAdapter;
import com.telnono.cameratranslate.image.ImageContent;
import com.telnono.cameratranslate.image.ImageEditUtil;
import com.telnono.cameratranslate.note.WordActivity;
import com.telnono.cameratranslate.photoTranlate.PhotoTranslateActivity1;
import com.telnono.cameratranslate.util.ShowDialog;
import com.telnono.cameratranslate.util.ShowDialog1;
import com.telnono.cameratranslate.util.SwListDialog;

import java.util.ArrayList;
import java.util.List;

public class TabnewThreeFragment extends Fragment {
    /**
     * Handles for the MyResult1 and MyResult12 preference files. Each is assigned in onCreateView
     * and again in onResume before its value is read.
     */
    private SharedPreferences myResultSharedPref1,myResultSharedPref12;
    /**
     * Cached permanent-denial markers, both 0 when nothing is stored. resultcode1 becomes 30 after
     * the camera request is refused with no further prompt, and resultcode12 becomes 12 after the
     * same happens for storage.
     */
    private int resultcode12, resultcode1;
    /**
     * Keys under which the markers are stored. Changing these strings would stop earlier saved
     * values from being found.
     */
    private static final String Result_TEXT12 = "rusult_text12";
    private static final String Result_TEXT1 = "rusult_text1";
    private static final int NOT_NOTICE = 2;
    /**
     * Clickable areas from fragment_tabnewthree. re_mian_text is shown while photo access is
     * missing, and tapping it asks for access. camera_tran and re_cramer run the same camera
     * logic, start_save opens WordActivity and main_coment opens the rating dialog.
     */
    private RelativeLayout re_cramer, re_mian_text, camera_tran, start_save, main_coment;
    private ImageView img_task;
    private TextView main_no_text_top, main_no_text_bot;
    //图片路径
    private String imagepath;
    /**
     * Number of photo translations started, persisted under USE_TEXT in MyUse. While it is below
     * 1, a photo tap skips the task check.
     */
    private int usecount;
    private SharedPreferences myUseSharedPref;
    private static final String USE_TEXT = "use_text";
    /**
     * Photo data behind the grid. It starts as an empty ImageContent and is replaced by the
     * background loader, and item taps index into its imagelist.
     */
    private ImageContent imgcontent;
    /**
     * Runs the shake loop. The same handler is cleared in onDestroyView and in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Task flags, both 0 when unset. successed_code must equal 100 to unlock use past the free
     * one, and a successed_code2 of 1 or more makes the camera buttons demand that flag.
     */
    private int successed_code, successed_code2;
    private static final String SUCCESSED_TEXT = "successed_text";
    private static final String SUCCESSED_TEXT2 = "successed_text2";
    private SharedPreferences successedSharedPref, successedSharedPref2;
    /**
     * Target-language labels shown in the list dialog. The dialog list is built from this array in
     * the same order, so the index a click reports selects the matching label here.
     */
    String[] lang = {"中文", "英语", "日语", "韩语", "法语", "西班牙语", "俄语", "葡萄牙语", "德语", "意大利语", "丹麦语", "荷兰语", "马来语", "瑞典语", "印尼语", "波兰语",
            "罗马尼亚语", "土耳其语", "希腊语", "匈牙利语",};
    /**
     * language_to holds the chosen label and to holds the code derived from it; both are
     * overwritten on each list pick.
     */
    private String language_to, to;
    private SwListDialog languageDialog;

    //求权限
    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA,};

    private static String[] PERMISSIONS_STORAGE1 = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //recycleview
    private ImageAdapter imageadapter;
    /**
     * Grid of photo thumbnails. Its layout manager, adapter and touch listener are set up again on
     * every getrecycleviewdate call.
     */
    private RecyclerView PictureRecyclerView;

    /**
     * The shake repeats every 3000 ms. Each shake lasts about 1000 ms, leaving roughly 2 s of
     * stillness. The loop reposts itself until the view is destroyed; onCreateView starts it again.
     */
    Runnable shakeRunnable = new Runnable() {
        @Override
        public void run() {
            // Scales from 0.9 to 1.1 while rotating by up to 10 degrees either way;
            // startShakeByView shows how each number is used.
            startShakeByView(img_task, 0.9f, 1.1f, 10f, 1000);//设置缩放区间，和摇晃角度，设置摇晃和缩放时间
            // Reposting this same instance keeps the loop going. removeCallbacks(shakeRunnable)
            // can stop it only because this identical object is the one posted.
            handler.postDelayed(this, 3000);
        }
    };

    /**
     * Plays one scale-and-wobble pulse on the view. Despite their names, scalerate and rotaterate
     * are the start and end scale factors, and translaterate is the rotation amplitude in degrees.
     * The scale runs once over shakeTime and pivots at the view's top-left corner, since no pivot
     * is given. The rotation swings about the centre for shakeTime/10 per pass. With 1000 ms, each
     * swing takes 100 ms and plays once plus 10 repeats, 11 passes or about 1100 ms. No fill-after
     * is set, so the view returns to its normal size and angle.
     */
    private void startShakeByView(View view, float scalerate, float rotaterate, float translaterate, long shakeTime) {
        Animation scaleAnim = new ScaleAnimation(scalerate, rotaterate, scalerate, rotaterate);//缩放
        Animation translateAnim = new RotateAnimation(-translaterate, translaterate, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//绕中心左右摇晃

        scaleAnim.setDuration(shakeTime);//设置时间
        translateAnim.setDuration(shakeTime / 10);//设置摇晃时间

        // Reverse mode makes each repeat swing back the other way, so the view rocks between -10
        // and +10 degrees instead of jumping back to -10 on each pass.
        translateAnim.setRepeatMode(Animation.REVERSE);
        translateAnim.setRepeatCount(10);//反复执行10次

        AnimationSet animationSet = new AnimationSet(false);//true表示使用的同一个插值器，false是不使用同一个插值器
        // Neither child has a start offset, so the scale and the wobble begin together.
        animationSet.addAnimation(scaleAnim);//缩放动画
        animationSet.addAnimation(translateAnim);//摇晃动画
        view.startAnimation(animationSet);//开始启动动画

    }
    @Override
    public void onResume() {
        super.onResume();
        myResultSharedPref1 = getActivity().getSharedPreferences("MyResult1", Context.MODE_PRIVATE);
        getDateFromPrefshare1();
        myUseSharedPref = getActivity().getSharedPreferences("MyUse", Context.MODE_PRIVATE);
        getDateFromSharedPrefUse();
        successedSharedPref = getActivity().getSharedPreferences("MySuccessed", Context.MODE_PRIVATE);
        getDateFromSharedPrefSucceed();
        successedSharedPref2 = getActivity().getSharedPreferences("MySuccessed2", Context.MODE_PRIVATE);
        getDateFromSharedPrefSucceed2();
        myResultSharedPref12 = getActivity().getSharedPreferences("MyResult12", Context.MODE_PRIVATE);
        getDateFromPrefshare12();
        checkReadPermission();


    }
    private void getDateFromPrefshare12() {
        // 0 when nothing is stored; 12 only after onRequestPermissionsResult recorded a permanent
        // storage denial.
        resultcode12 = myResultSharedPref12.getInt(Result_TEXT12, 0);

        Log.i("resultcode12", "" + resultcode12);

    }
    private void getDateFromSharedPrefUse() {

        // 0 on a fresh install, which is what lets the first photo tap through without the task
        // check.
        usecount = myUseSharedPref.getInt(USE_TEXT, 0);

    }
    /**
     * Factory with no arguments; the fragment takes everything it needs from preferences, not from
     * a Bundle.
     */
    public static TabnewThreeFragment newInstance() {
        return new TabnewThreeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated without attaching, leaving the container to add it.
        View view = inflater.inflate(R.layout.fragment_tabnewthree, container, false);
        if (null != view) {
            // Asks the input method to hide the soft keyboard for this view's window as the tab's
            // view is built.
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // All views are bound here. checkReadPermission in onResume uses re_mian_text and
        // PictureRecyclerView, relying on onCreateView having run first.
        PictureRecyclerView = view.findViewById(R.id.get_picture_recyclerview); //recyclerview
        re_mian_text = view.findViewById(R.id.re_mian_text);
        main_coment = view.findViewById(R.id.main_coment);
        img_task = view.findViewById(R.id.img_task);
        camera_tran = view.findViewById(R.id.camera_tran);

        re_cramer = view.findViewById(R.id.re_cramer);
        start_save = view.findViewById(R.id.start_save);
        main_no_text_top = view.findViewById(R.id.main_no_text_top);
        main_no_text_bot = view.findViewById(R.id.main_no_text_bot);


        // Each handle is assigned before its getDateFrom method reads it, since those methods
        // dereference the field directly.
        myResultSharedPref1 = getActivity().getSharedPreferences("MyResult1", Context.MODE_PRIVATE);
        getDateFromPrefshare1();

        myResultSharedPref12 = getActivity().getSharedPreferences("MyResult12", Context.MODE_PRIVATE);
        getDateFromPrefshare12();
        successedSharedPref = getActivity().getSharedPreferences("MySuccessed", Context.MODE_PRIVATE);
        getDateFromSharedPrefSucceed();
        successedSharedPref2 = getActivity().getSharedPreferences("MySuccessed2", Context.MODE_PRIVATE);
        getDateFromSharedPrefSucceed2();
        myUseSharedPref = getActivity().getSharedPreferences("MyUse", Context.MODE_PRIVATE);
        getDateFromSharedPrefUse();
        // The first shake comes 5 s after the view is created; the runnable then repeats itself
        // every 3 s.
        handler.postDelayed(shakeRunnable, 5000);
        // Tapping re_mian_text drives the read-permission flow. It checks READ_MEDIA_IMAGES on API
        // 33 and above, or READ_EXTERNAL_STORAGE on API 23 to 32, and loads the grid at once if
        // the permission is already held.
        re_mian_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Re-read so that a permanent denial recorded since the last resume sends the user
                // to settings rather than requesting again.
                getDateFromPrefshare12();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    boolean isgranted = (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED);
                    if (!isgranted) {
                        //权限已被永久拒绝时引导到设置页
                        if (resultcode12 == 12) {
                            // A stored 12 means the system will no longer show the prompt, so only
                            // the settings route can grant access.
                            new ShowDialog().show2(getActivity(), "获取读写存储权限失败", "获取读写存储权限失败，请前往“设置→权限管理”中开启相机权限。",
                                    new ShowDialog.OnBottomClickListener() {
                                        @Override
                                        public void positive() {

                                            //一键开启权限,无需申请权限
                                            startpolicySetting(getActivity());
                                        }

                                        @Override
                                        public void negative() {

                                        }
                                    });

                        } else {
                            // Path for a first request or an ordinary earlier refusal: explain
                            // first, and request only if the user confirms.
                            new ShowDialog().show6(getActivity(), "权限说明", "为保证您能从相册列表选取图片进行翻译服务，需要访问您的读写存储权限。", new ShowDialog.OnBottomClickListener() {
                                @Override
                                public void positive() {
                                    // Request code 102 routes the answer to the storage branch of
                                    // onRequestPermissionsResult, which may record the
                                    // permanent-denial marker.
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.READ_MEDIA_IMAGES}, 102);

                                }

                                @Override
                                public void negative() {


                                }
                            });

                        }

                    } else {
                        // Permission is already held, so the grid is built now; getrecycleviewdate
                        // also hides re_mian_text.
                        getrecycleviewdate();


                    }
                } else {
                    // Below API 23, permissions are granted at install and this click does
                    // nothing. On those versions the grid is loaded from checkReadPermission in
                    // onResume.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        boolean isgranted = (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                        if (!isgranted) {
                            //权限已被永久拒绝时引导到设置页
                            if (resultcode12 == 12) {
                                new ShowDialog().show2(getActivity(), "获取读写存储权限失败", "获取读写存储权限失败，请前往“设置→权限管理”中开启相机权限。",
                                        new ShowDialog.OnBottomClickListener() {
                                            @Override
                                            public void positive() {

                                                //一键开启权限,无需申请权限
                                                startpolicySetting(getActivity());
                                            }

                                            @Override
                                            public void negative() {

                                            }
                                        });

                            } else {
                                new ShowDialog().show6(getActivity(), "权限说明", "为保证您能从相册列表选取图片进行翻译服务，需要访问您的读写存储权限。", new ShowDialog.OnBottomClickListener() {
                                    @Override
                                    public void positive() {
                                        // Below API 33, both storage permissions are requested
                                        // together under the same code 102. Any one refused with
                                        // no further prompt sets the marker.
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);

                                    }

                                    @Override
                                    public void negative() {


                                    }
                                });

                            }

                        } else {
                            getrecycleviewdate();


                        }

                    }

                }


            }
        });
        // Wires the remaining click handlers once re_mian_text's handler is in place.
        getOnclick();
        return view;
    }
    /**
     * Sets four click handlers. None reads state when wired; each reads preferences at click time.
     */
    private void getOnclick() {
        main_coment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rating prompt. Only the positive button acts, by calling goToMarket.
                new ShowDialog1().show8(getContext(), "命运之手：",
                        "程序猿小哥哥也不容易\n最后那根头发能不能保住就看你的了！！",
                        new ShowDialog1.OnBottomClickListener() {
                    @Override
                    public void positive() {
                        //马上评价
                        goToMarket();

                    }

                    @Override
                    public void negative() {


                    }
                });

            }
        });
        start_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                // Opens WordActivity directly, with no permission, use-count or task check.
                Intent intent = new Intent(getContext(), WordActivity.class);
                intent.putExtra("item", 10);
                startActivity(intent);

            }
        });
        // Camera entry gate, which re-reads both task flags on each click. With successed_code2=1
        // and successed_code=0, the task dialog appears. With successed_code2=1 and
        // successed_code=100, or successed_code2=0 and any successed_code, the camera permission
        // check runs. That check ends in EnglishSearchActivity1 once CAMERA is held.
        camera_tran.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getDateFromSharedPrefSucceed();
                getDateFromSharedPrefSucceed2();
                // A successed_code2 of 1 or more turns the task requirement on for the camera.
                if (successed_code2 >= 1) {
                    if (successed_code != 100) {
                        new ShowDialog1().show(getContext(), "免费好礼：",
                                "试用次数已使用完毕\n请完成任务后将无限次数免费翻译！！",
                                new ShowDialog1.OnBottomClickListener() {
                            @Override
                            public void positive() {

                                // The positive button only opens TaskActivity. The flags are not
                                // changed here and are read again on the next click.
                                Intent intent = new Intent(getContext(), TaskActivity.class);

                                startActivity(intent);

                            }

                            @Override
                            public void negative() {
                            }
                        });


                    } else {

                        //6.0才用动态权限
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            boolean isgranted = (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                            if (!isgranted) {
                                //权限已被永久拒绝时引导到设置页
                                if (resultcode1 == 30) {
                                    // A stored 30 means CAMERA was refused with no further prompt,
                                    // so the user is pointed at settings.
                                    new ShowDialog().show2(getActivity(), "获取相机权限失败", "获取相机权限失败，请前往“设置→权限管理”中开启相机权限。",
                                            new ShowDialog.OnBottomClickListener() {
                                                @Override
                                                public void positive() {

                                                    //一键开启权限,无需申请权限
                                                    startpolicySetting(getActivity());
                                                }

                                                @Override
                                                public void negative() {

                                                }
                                            });

                                } else {
                                    // Explains the need for the camera, then requests it with code
                                    // 1. The answer comes back to the code-1 branch of
                                    // onRequestPermissionsResult.
                                    new ShowDialog().show6(getActivity(), "权限使用说明", "为保证您能正常地使用拍照翻译功能，需要申请您的相机使用权限。", new ShowDialog.OnBottomClickListener() {
                                        @Override
                                        public void positive() {
                                            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, 1);

                                        }

                                        @Override
                                        public void negative() {


                                        }
                                    });

                                }

                            } else {
                                // CAMERA is held, so the camera screen starts.
                                Intent intent = new Intent(getContext(), EnglishSearchActivity1.class);

                                startActivity(intent);

                            }

                        } else {
                            // Below 6.0 the camera permission is granted at install.
                            startActivity(new Intent(getContext(), EnglishSearchActivity1.class));
                        }

                    }

                } else {

                    //6.0才用动态权限
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        // Same permission flow as above, reached with no task check because the
                        // task requirement is off.
                        boolean isgranted = (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                        if (!isgranted) {
                            //权限已被永久拒绝时引导到设置页
                            if (resultcode1 == 30) {
                                new ShowDialog().show2(getActivity(), "获取相机权限失败", "获取相机权限失败，请前往“设置→权限管理”中开启相机权限。",
                                        new ShowDialog.OnBottomClickListener() {
                                            @Override
                                            public void positive() {

                                                //一键开启权限,无需申请权限
                                                startpolicySetting(getActivity());
                                            }

                                            @Override
                                            public void negative() {

                                            }
                                        });

                            } else {
                                new ShowDialog().show6(getActivity(), "权限说明", "为保证您能正常地使用拍照翻译功能，需要申请您的相机使用权限。", new ShowDialog.OnBottomClickListener() {
                                    @Override
                                    public void positive() {
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, 1);

                                    }

                                    @Override
                                    public void negative() {


                                    }
                                });

                            }

                        } else {
                            Intent intent = new Intent(getContext(), EnglishSearchActivity1.class);

                            startActivity(intent);

                        }

                    } else {
                        // Below 6.0 the camera permission is granted at install.
                        startActivity(new Intent(getContext(), EnglishSearchActivity1.class));
                    }
                }


            }
        });

        // Second camera entry, with the same gate and permission flow as camera_tran. A change to
        // one handler needs the same change in the other.
        re_cramer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getDateFromSharedPrefSucceed();
                getDateFromSharedPrefSucceed2();
                if (successed_code2 >= 1) {
                    if (successed_code != 100) {
                        new ShowDialog1().show(getContext(), "免费好礼：",
                                "试用次数已使用完毕\n请完成任务后将无限次数免费翻译！！",
                                new ShowDialog1.OnBottomClickListener() {
                            @Override
                            public void positive() {

                                Intent intent = new Intent(getContext(), TaskActivity.class);

                                startActivity(intent);

                            }

                            @Override
                            public void negative() {
                            }
                        });


                    } else {

                        //6.0才用动态权限
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            boolean isgranted = (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                            if (!isgranted) {
                                //权限已被永久拒绝时引导到设置页
                                if (resultcode1 == 30) {
                                    new ShowDialog().show2(getActivity(), "获取相机权限失败", "获取相机权限失败，请前往“设置→权限管理”中开启相机权限。",
                                            new ShowDialog.OnBottomClickListener() {
                                                @Override
                                                public void positive() {

                                                    //一键开启权限,无需申请权限
                                                    startpolicySetting(getActivity());
                                                }

                                                @Override
                                                public void negative() {

                                                }
                                            });

                                } else {
                                    new ShowDialog().show6(getActivity(), "权限说明", "为保证您能正常地使用拍照翻译功能，需要申请您的相机使用权限。", new ShowDialog.OnBottomClickListener() {
                                        @Override
                                        public void positive() {
                                            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, 1);

                                        }

                                        @Override
                                        public void negative() {


                                        }
                                    });

                                }

                            } else {
                                Intent intent = new Intent(getContext(), EnglishSearchActivity1.class);

                                startActivity(intent);

                            }

                        } else {
                            // Below 6.0 the camera permission is granted at install.
                            startActivity(new Intent(getContext(), EnglishSearchActivity1.class));
                        }

                    }

                } else {

                    //6.0才用动态权限
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        boolean isgranted = (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                        if (!isgranted) {
                            //权限已被永久拒绝时引导到设置页
                            if (resultcode1 == 30) {
                                new ShowDialog().show2(getActivity(), "获取相机权限失败", "获取相机权限失败，请前往“设置→权限管理”中开启相机权限。",
                                        new ShowDialog.OnBottomClickListener() {
                                            @Override
                                            public void positive() {

                                                //一键开启权限,无需申请权限
                                                startpolicySetting(getActivity());
                                            }

                                            @Override
                                            public void negative() {

                                            }
                                        });

                            } else {
                                new ShowDialog().show6(getActivity(), "权限说明", "为保证您能正常地使用拍照翻译功能，需要申请您的相机使用权限。", new ShowDialog.OnBottomClickListener() {
                                    @Override
                                    public void positive() {
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, 1);

                                    }

                                    @Override
                                    public void negative() {


                                    }
                                });

                            }

                        } else {
                            Intent intent = new Intent(getContext(), EnglishSearchActivity1.class);

                            startActivity(intent);

                        }

                    } else {
                        // Below 6.0 the camera permission is granted at install.
                        startActivity(new Intent(getContext(), EnglishSearchActivity1.class));
                    }
                }

            }


        });


    }
    /**
     * Requests the whole PERMISSIONS_CAMERA array with code 1 for each entry not yet granted. With
     * its single entry, that means at most one request.
     */
    private void requestPermission() {
        for (String permission : PERMISSIONS_CAMERA) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        PERMISSIONS_CAMERA,
                        1);
            }
        }

    }
    // 跳转到华为权限管理页面，失败时进入应用详情设置页
    public void startpolicySetting(Context context) {
        // Tries a vendor permission-manager screen first, by explicit component, using this app's
        // package name as the intent action.
        try {

            Intent intent = new Intent(context.getPackageName());
            // NEW_TASK lets the start work when the context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            // If that component is absent, the start throws and the catch falls back to the
            // app-details settings page.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback uses getContext() rather than the context argument.
            goIntentSetting(getContext());
        }

    }

    /**
     * 跳转至 手机系统权限管理 页面
     * 如果以上方法都不成功的话，就走这里了
     */
    private void goIntentSetting(Context context) {
        // Opens this app's details page in system settings, identified by a package URI built from
        // the package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        try {
            // A failure here is only printed, so the user sees nothing happen.
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从数据表中拿到是否可以使用相机的最新结果,点击拍照时判断是否已获得访问相机的权限
     */
    private void getDateFromPrefshare1() {

        // 0 means no permanent camera denial is recorded; 30 means onRequestPermissionsResult
        // recorded one.
        resultcode1 = myResultSharedPref1.getInt(Result_TEXT1, 0);
        Log.i("resultcode1", "" + resultcode1);

    }
    /**
     * 读取任务完成状态
     */
    private void getDateFromSharedPrefSucceed() {

        // Task completion flag; the click handlers treat only the value 100 as completed.
        successed_code = successedSharedPref.getInt(SUCCESSED_TEXT, 0);

    }
    private void getDateFromSharedPrefSucceed2() {
        // Read on each camera click, so a change made while the fragment was paused applies
        // without recreating the view.
        successed_code2 = successedSharedPref2.getInt(SUCCESSED_TEXT2, 0);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Shows re_mian_text when the photo read permission is missing, and otherwise hides it and
     * rebuilds the grid. API 33 and above check READ_MEDIA_IMAGES; older levels check
     * READ_EXTERNAL_STORAGE, which below API 23 is held from install.
     */
    private void checkReadPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            boolean isgranted = (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED);
            if (!isgranted) {
                re_mian_text.setVisibility(View.VISIBLE);
            } else {
                re_mian_text.setVisibility(View.GONE);
                getrecycleviewdate();

            }

        } else {

            boolean isgranted = (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

            if (!isgranted) {
                re_mian_text.setVisibility(View.VISIBLE);
            } else {
                re_mian_text.setVisibility(View.GONE);
                getrecycleviewdate();

            }

        }
    }
    /**
     * Builds the photo grid. It sets 3 columns and an adapter over an empty ImageContent so the
     * grid can be attached at once. GetImageGroup then loads the photos off the main thread and
     * hands them to the adapter. Each call replaces the adapter, the content and the click flow
     * with new ones.
     */
    private void getrecycleviewdate() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        PictureRecyclerView.setLayoutManager(gridLayoutManager);
        imgcontent = new ImageContent();
        // The adapter first gets the empty content's sets; onPostExecute later passes the loaded
        // sets to taggle.
        imageadapter = new ImageAdapter(getActivity(), imgcontent.getImageSets());
        PictureRecyclerView.setAdapter(imageadapter);
        new GetImageGroup().execute();

        // Splits drags between the grid and its parent. Mostly vertical moves keep the parent from
        // intercepting, so the grid scrolls; mostly horizontal moves let the parent take over. For
        // example, a move of dx=40 and dy=10 gives 10 < 40, so the parent may intercept.
        PictureRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        // Claims the gesture on touch-down so the parent cannot take it before the
                        // drag direction is known.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float endY = event.getY();
                        float distanceX = event.getX() - startX;
                        float distanceY = endY - startY;
                        // Equal distances count as horizontal and release the gesture to the
                        // parent.
                        if (Math.abs(distanceY) > Math.abs(distanceX)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Released when the gesture ends, so later gestures on the parent are not
                        // blocked.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;

                }
                // Returning false leaves the event to the RecyclerView's own scrolling and item
                // handling.
                return false;
            }
        });
        // The adapter was just created, so this takes the else branch and hides re_mian_text.
        if (imageadapter.equals(null)) {
            re_mian_text.setVisibility(View.VISIBLE);
        } else {
            re_mian_text.setVisibility(View.GONE);
        }

        // Photo tap flow. With no stored translations yet, the language list opens at once; after
        // that, it opens only when successed_code is 100, and otherwise the task dialog appears.
        // For example, usecount=1 with successed_code=0 shows the task dialog, while usecount=1
        // with successed_code=100 opens the list.
        imageadapter.setOnRvItemClickListener(new ImageAdapter.OnImageItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                if (usecount < 1) {
                    List<String> list = new ArrayList<>();
                    for (String s : lang) {
                        list.add(s);
                    }
                    // Built fresh on each tap from lang, so list positions match lang indexes.
                    languageDialog = new SwListDialog(getContext(), list);
                    languageDialog.setItemListener(new SwListDialog.ItemListener() {
                        @Override
                        public void click(int index, String text) {
                            // The index reported by the list selects the label, and the chain
                            // below maps it to the code sent as the to extra. For example, index 2
                            // is 日语 and gives to = jp.
                            language_to = lang[index];
                            if (language_to.equals("中文")) {
                                to = "zh";

                            } else if (language_to.equals("英语")) {
                                to = "en";
                            } else if (language_to.equals("日语")) {
                                to = "jp";
                            } else if (language_to.equals("韩语")) {
                                to = "kor";
                            } else if (language_to.equals("法语")) {
                                to = "fra";
                            } else if (language_to.equals("西班牙语")) {
                                to = "spa";
                            } else if (language_to.equals("俄语")) {
                                to = "ru";
                            } else if (language_to.equals("葡萄牙语")) {
                                to = "pt";
                            } else if (language_to.equals("德语")) {
                                to = "de";
                            } else if (language_to.equals("意大利语")) {
                                to = "it";
                            } else if (language_to.equals("丹麦语")) {
                                to = "dan";
                            } else if (language_to.equals("荷兰语")) {
                                to = "nl";
                            } else if (language_to.equals("马来语")) {
                                to = "may";
                            } else if (language_to.equals("瑞典语")) {
                                to = "swe";
                            } else if (language_to.equals("印尼语")) {
                                to = "id";
                            } else if (language_to.equals("波兰语")) {
                                to = "pl";
                            } else if (language_to.equals("罗马尼亚语")) {
                                to = "rom";
                            } else if (language_to.equals("土耳其语")) {
                                to = "tr";
                            } else if (language_to.equals("希腊语")) {
                                to = "el";
                            } else if (language_to.equals("匈牙利语")) {
                                to = "hu";
                            } else {
                                // Fallback to zh for any label without its own branch.
                                to = "zh";
                            }

                            if (to != null) {
                                // position is resolved against the current imgcontent, which holds
                                // the loaded photo set once GetImageGroup has finished.
                                imagepath = imgcontent.imagelist.get(position).path;
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), PhotoTranslateActivity1.class);
                                intent.putExtra("image", imagepath);
                                intent.putExtra("to", to);
                                startActivity(intent);
                                // Dismissed after the start call, so the list is already closed
                                // when the user returns.
                                languageDialog.dismiss();
                                if (usecount == 0) {
                                    usecount++;
                                }
                                // The stored count is read again and incremented, so the saved
                                // value grows by one per translation started. For example, a
                                // stored 0 becomes 1, after which later taps need successed_code
                                // 100.
                                usecount = myUseSharedPref.getInt(USE_TEXT, 0);
                                usecount++;
                                SharedPreferences.Editor editor = myUseSharedPref.edit();
                                editor.putInt(USE_TEXT, usecount);
                                // apply writes asynchronously, but the field already holds the new
                                // count, so the next tap sees it even before the write lands.
                                editor.apply();
                                getDateFromSharedPrefSucceed();
                            }
                        }
                    });
                    languageDialog.show();
                } else {
                    // Past the free use, the same language list is offered only when the task flag
                    // is 100.
                    if (successed_code == 100) {


                        List<String> list = new ArrayList<>();
                        for (String s : lang) {
                            list.add(s);
                        }
                        languageDialog = new SwListDialog(getContext(), list);
                        languageDialog.setItemListener(new SwListDialog.ItemListener() {
                            @Override
                            public void click(int index, String text) {
                                language_to = lang[index];
                                if (language_to.equals("中文")) {
                                    to = "zh";

                                } else if (language_to.equals("英语")) {
                                    to = "en";
                                } else if (language_to.equals("日语")) {
                                    to = "jp";
                                } else if (language_to.equals("韩语")) {
                                    to = "kor";
                                } else if (language_to.equals("法语")) {
                                    to = "fra";
                                } else if (language_to.equals("西班牙语")) {
                                    to = "spa";
                                } else if (language_to.equals("俄语")) {
                                    to = "ru";
                                } else if (language_to.equals("葡萄牙语")) {
                                    to = "pt";
                                } else if (language_to.equals("德语")) {
                                    to = "de";
                                } else if (language_to.equals("意大利语")) {
                                    to = "it";
                                } else if (language_to.equals("丹麦语")) {
                                    to = "dan";
                                } else if (language_to.equals("荷兰语")) {
                                    to = "nl";
                                } else if (language_to.equals("马来语")) {
                                    to = "may";
                                } else if (language_to.equals("瑞典语")) {
                                    to = "swe";
                                } else if (language_to.equals("印尼语")) {
                                    to = "id";
                                } else if (language_to.equals("波兰语")) {
                                    to = "pl";
                                } else if (language_to.equals("罗马尼亚语")) {
                                    to = "rom";
                                } else if (language_to.equals("土耳其语")) {
                                    to = "tr";
                                } else if (language_to.equals("希腊语")) {
                                    to = "el";
                                } else if (language_to.equals("匈牙利语")) {
                                    to = "hu";
                                } else {
                                    to = "zh";
                                }

                                if (to != null) {
                                    imagepath = imgcontent.imagelist.get(position).path;
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), PhotoTranslateActivity1.class);
                                    intent.putExtra("image", imagepath);
                                    intent.putExtra("to", to);
                                    startActivity(intent);
                                    languageDialog.dismiss();
                                    if (usecount == 0) {
                                        usecount++;
                                    }
                                    usecount = myUseSharedPref.getInt(USE_TEXT, 0);
                                    usecount++;
                                    SharedPreferences.Editor editor = myUseSharedPref.edit();
                                    editor.putInt(USE_TEXT, usecount);
                                    editor.apply();
                                    getDateFromSharedPrefSucceed();
                                }
                            }
                        });
                        languageDialog.show();
                    } else {
                        // Task not done: the dialog offers TaskActivity instead of a translation
                        // and leaves usecount unchanged.
                        new ShowDialog1().show(getContext(), "免费好礼：",
                                "试用次数已使用完毕\n请完成任务后将不限次数免费翻译！！",
                                new ShowDialog1.OnBottomClickListener() {
                            @Override
                            public void positive() {

                                Intent intent = new Intent(getContext(), TaskActivity.class);

                                startActivity(intent);

                            }

                            @Override
                            public void negative() {
                            }
                        });


                    }
                }


            }
        });
    }
    /**
     * Collects every photo returned by ImageEditUtil.getAllPhotos into one ImageContent labelled
     * ALL on a background thread, then hands it over on the main thread.
     */
    private class GetImageGroup extends AsyncTask<String, Void, ImageContent> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected ImageContent doInBackground(String... strings) {
            return new ImageContent("ALL", ImageEditUtil.getAllPhotos(getContext()));
        }
        @Override
        protected void onPostExecute(ImageContent images) {
            // Replacing imgcontent here is what makes later item positions refer to the loaded
            // photos; the adapter receives the same sets through taggle.
            imgcontent = images;
            imageadapter.taggle(imgcontent.getImageSets());
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the shake loop so it does not keep animating img_task after the view is gone;
        // onCreateView posts it again.
        handler.removeCallbacks(shakeRunnable);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //但是如果你在Activity中new了一个Handler对象，这个handler里面有未执行的消息或者正在队列中等候，这些消息就无法释放，
        // 进而导致该Handler对象所在的Activity也无法释放。这就造成了内存泄露。
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // any shake still queued.
            handler.removeCallbacksAndMessages(null);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request codes 102 (storage) and 1 (camera) are handled; any other code is ignored
        // after the super call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            // Each refused permission is tested on its own. A refusal for which the system will no
            // longer show a rationale is treated as permanent.
            for (int i = 0; i < permissions.length; i++) {
                Log.i("requestCode==", "" + requestCode + grantResults[i]);
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    //两次都拒绝后 true，点击不在提示后false
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        // Writes 12 under Result_TEXT12. The read-permission click reads it back
                        // and then offers settings instead of requesting.
                        SharedPreferences.Editor editor = myResultSharedPref12.edit();
                        editor.putInt(Result_TEXT12, 12);
                        editor.apply();

                    }
                }
            }
        }
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("requestCode==", "" + requestCode + grantResults[i]);
                // Request code 1 is the camera request, and this branch runs only for a denial. A
                // permanent denial stores 30 under Result_TEXT1, which is the value the camera
                // click handlers test.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    //两次都拒绝后 true，点击不在提示后false
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        SharedPreferences.Editor editor = myResultSharedPref1.edit();
                        editor.putInt(Result_TEXT1, 30);
                        editor.apply();

                    }
                }

            }
        }


    }
    /**
     * Opens the store page for this app. TaskActivity.isMarketInstalled decides first; when it
     * reports false, a toast is shown and nothing is started.
     */
    private void goToMarket() {
        if (!TaskActivity.isMarketInstalled(getActivity())) {
            Toast.makeText(getActivity(), "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Builds a market-scheme details URI from this app's package name.
            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starts only if some activity resolves the intent; otherwise the click does nothing
            // visible.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(intent);
            }

        } catch (Exception e) {
            // Any exception while building or starting the intent ends in a toast instead.
            Toast.makeText(getActivity(), "手机没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
