// Opens a link of the main page with the API picked in its form apifrm
function appendAPI(url) {
    var apis = document.forms["apifrm"].elements["api"];
    for (var i = 0; i < apis.length; i++) {
        if (apis[i].checked) {
            window.location.href = url + "&SelectedAPI=" + apis[i].value;
        }
    }
}
