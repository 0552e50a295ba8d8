/*
 * Counts down once per second for the duration of a RecordDuration model and reports through
 * abstract hooks: onStart at subscription, onTick each second on the main thread, then onFinish
 * after the last tick. Only the ON_THREE, ON_SIX and ON_SIXTEEN models start a countdown. Any
 * other model leaves seconds null and fires no hook. cancel stops the ticks that remain, and
 * onFinish is not called after it.
 */
package com.fenmeren.wujike.recorder.timer;

import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.recorder.model.RecordDuration;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class ModelCountDownTimer {

    private RecordDuration model;

    private Integer seconds;

    private Disposable disposable;

    public ModelCountDownTimer(RecordDuration model) {
        this.model = model;
    }

    public void start() {
        switch (model){
            case ON_THREE:
            case ON_SIX:
            case ON_SIXTEEN:
                seconds = model.getTime();
                // Zipping the range with a one-second interval paces it. Each pair yields seconds
                // minus the index, so a time of 3 emits 3, 2 and 1 at one, two and three seconds,
                // and the stream completes when the range runs out.
                Observable.zip(Observable.range(0, seconds ),
                        Observable.interval(1L, TimeUnit.SECONDS),
                        new BiFunction<Integer, Long, Integer>() {
                            @Override
                            public Integer apply(Integer integer, Long aLong) throws Exception {
                                return seconds - integer;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable d) throws Exception {
                                TVTLog.error("-----CountDownTimer--onStart--");
                                onStart();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Kept so that cancel can dispose the stream; it stays null until
                                // start subscribes.
                                disposable = d;
                            }

                            @Override
                            public void onNext(Integer integer) {
                                // Subtracts one, so a time of 3 gives ticks of 2, 1 and 0, and the
                                // count reaches zero just before onFinish.
                                onTick(integer.intValue() - 1);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Errors are only logged, and onFinish is not called on this path.
                                TVTLog.error("-----CountDownTimer--onError--"+t.getMessage());
                                t.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                                TVTLog.error("-----CountDownTimer--onComplete--");
                                onFinish();
                            }
                        });
                break;
            default:
                seconds = null;
                break;
        }

    }

    public abstract void onStart();
    public abstract void onFinish();

    public abstract void onTick(int seconds);

    public void cancel(){
        if(disposable!=null){
            disposable.dispose();
        }
    }
}
