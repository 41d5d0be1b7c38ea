package base

/** The screens' base class under the name some screens import; it is app.review.BaseFragment. */
typealias BaseFragment<VM, B> = app.review.BaseFragment<VM, B>
